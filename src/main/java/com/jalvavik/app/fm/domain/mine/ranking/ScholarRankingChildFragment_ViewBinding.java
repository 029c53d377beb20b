// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.ranking;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the list and its refresh container of a ScholarRankingChildFragment from the fragment's
 * root view and clears them on unbind.
 */
public class ScholarRankingChildFragment_ViewBinding implements Unbinder {
  private ScholarRankingChildFragment target;

  @UiThread
  public ScholarRankingChildFragment_ViewBinding(ScholarRankingChildFragment target, View source) {
    this.target = target;

    // The field mSwipeRefreshLayout reads R.id.refreshLayout, so the field and id names differ.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken because this.target is cleared before the fields are nulled through
    // it.
    ScholarRankingChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this returns, the fragment holds no views.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}

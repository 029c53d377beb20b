// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.actionquestion.frm;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.EmptyLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects QuestionListFragment's list, pull-to-refresh and empty-state fields to their views,
 * with no click handlers.
 */
public class QuestionListFragment_ViewBinding implements Unbinder {
  private QuestionListFragment target;

  /**
   * source must be the root view the fragment inflated; a missing id fails here rather than on
   * first use.
   */
  @UiThread
  public QuestionListFragment_ViewBinding(QuestionListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionListFragment target = this.target;
    // The null check makes a repeated unbind an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these lets the old view hierarchy be released while the fragment object lives on.
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.emptyLayout = null;
  }
}

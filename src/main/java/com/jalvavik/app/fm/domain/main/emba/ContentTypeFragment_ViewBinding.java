// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.main.emba;

import android.view.View;
import android.widget.ImageView;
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
 * Binds four views of ContentTypeFragment's layout into its fields and clears them in unbind. No
 * listeners are involved, so the binding holds only target.
 */
public class ContentTypeFragment_ViewBinding implements Unbinder {
  private ContentTypeFragment target;

  /**
   * Every lookup is required: a missing id or a view of another class throws, and the quoted field
   * name appears in that error.
   */
  @UiThread
  public ContentTypeFragment_ViewBinding(ContentTypeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.ivEnter = Utils.findRequiredViewAsType(source, R.id.iv_enter, "field 'ivEnter'", ImageView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentTypeFragment target = this.target;
    // target is nulled before the fields, so a repeated call fails at this check rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, fragment code that touches these four fields gets null.
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.ivEnter = null;
    target.emptyLayout = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a BatchDownFragment's refresh layout, list, select-all box and selection text to views
 * under a root, and routes the download button to its onClick; unbind undoes this once.
 */
public class BatchDownFragment_ViewBinding implements Unbinder {
  private BatchDownFragment target;

  /**
   * Kept only so unbind can remove the listener; without it the button would keep holding the
   * fragment through the listener.
   */
  private View view7f0902f6;

  @UiThread
  public BatchDownFragment_ViewBinding(final BatchDownFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing under source or the view has another type, so
    // the layout must contain every bound view.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbCheckAll'", CheckBox.class);
    target.tvSelectValue = Utils.findRequiredViewAsType(source, R.id.tv_select_value, "field 'tvSelectValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClick'");
    view7f0902f6 = view;
    // The debouncing base class drops a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchDownFragment target = this.target;
    // After the first unbind target is null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.cbCheckAll = null;
    target.tvSelectValue = null;

    view7f0902f6.setOnClickListener(null);
    view7f0902f6 = null;
  }
}

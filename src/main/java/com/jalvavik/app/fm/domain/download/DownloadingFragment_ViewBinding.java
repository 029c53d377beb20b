// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.download;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.EmptyLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a DownloadingFragment's list, refresh layout, status and delete texts, two clickable rows
 * and empty layout; both rows call the same onClick, which has to tell them apart by the view it
 * receives.
 */
public class DownloadingFragment_ViewBinding implements Unbinder {
  private DownloadingFragment target;

  /**
   * Reference to the status row, kept so unbind can remove its listener.
   */
  private View view7f090263;

  /**
   * Reference to the delete row, kept for the same reason.
   */
  private View view7f090215;

  @UiThread
  public DownloadingFragment_ViewBinding(final DownloadingFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view type differs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvStatusAll = Utils.findRequiredViewAsType(source, R.id.tv_status_all, "field 'tvStatusAll'", TextView.class);
    target.tvDeleteAll = Utils.findRequiredViewAsType(source, R.id.tv_delete_all, "field 'tvDeleteAll'", TextView.class);
    // The row is found once and then used for both the fragment field and the click listener, so
    // field and click target are the same view.
    view = Utils.findRequiredView(source, R.id.rl_status_all, "field 'rlStatusAll' and method 'onClick'");
    target.rlStatusAll = Utils.castView(view, R.id.rl_status_all, "field 'rlStatusAll'", RelativeLayout.class);
    view7f090263 = view;
    // The debouncing base class ignores a click that comes while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_delete_all, "field 'rlDeleteAll' and method 'onClick'");
    target.rlDeleteAll = Utils.castView(view, R.id.rl_delete_all, "field 'rlDeleteAll'", RelativeLayout.class);
    view7f090215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvStatusAll = null;
    target.tvDeleteAll = null;
    target.rlStatusAll = null;
    target.rlDeleteAll = null;
    target.emptyLayout = null;

    // Detaching the listeners stops the rows from holding the fragment through the captured
    // target.
    view7f090263.setOnClickListener(null);
    view7f090263 = null;
    view7f090215.setOnClickListener(null);
    view7f090215 = null;
  }
}

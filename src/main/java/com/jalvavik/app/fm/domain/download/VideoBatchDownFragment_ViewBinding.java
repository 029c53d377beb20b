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
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a VideoBatchDownFragment's list, refresh layout, size and menu texts, status row and
 * status text, and sends clicks from the status row and the check row to its single onClick, which
 * receives the pressed view.
 */
public class VideoBatchDownFragment_ViewBinding implements Unbinder {
  private VideoBatchDownFragment target;

  /**
   * Status-row reference, kept so unbind can clear its listener.
   */
  private View view7f090263;

  /**
   * The check row has no fragment field, so this is the only reference unbind can use to detach
   * it.
   */
  private View view7f09020f;

  @UiThread
  public VideoBatchDownFragment_ViewBinding(final VideoBatchDownFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source or the view is not of the stated type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.tvAvailableSize = Utils.findRequiredViewAsType(source, R.id.tv_available_size, "field 'tvAvailableSize'", TextView.class);
    target.tvRightMenuOnBg = Utils.findRequiredViewAsType(source, R.id.tvRightMenuOnBg, "field 'tvRightMenuOnBg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_status_all, "field 'rlStatusAll' and method 'onClick'");
    // castView checks the view already found above against RelativeLayout before assigning the
    // field.
    target.rlStatusAll = Utils.castView(view, R.id.rl_status_all, "field 'rlStatusAll'", RelativeLayout.class);
    view7f090263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStatusAll = Utils.findRequiredViewAsType(source, R.id.tv_status_all, "field 'tvStatusAll'", TextView.class);
    // Looked up only to attach the click, with no field assigned on the fragment.
    view = Utils.findRequiredView(source, R.id.rl_check_ll, "method 'onClick'");
    view7f09020f = view;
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
    VideoBatchDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a second unbind throw at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.tvAvailableSize = null;
    target.tvRightMenuOnBg = null;
    target.rlStatusAll = null;
    target.tvStatusAll = null;

    view7f090263.setOnClickListener(null);
    view7f090263 = null;
    view7f09020f.setOnClickListener(null);
    view7f09020f = null;
  }
}

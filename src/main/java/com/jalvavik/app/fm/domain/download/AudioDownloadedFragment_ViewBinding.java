// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds AudioDownloadedFragment's title bar, refresh list, select-all box, selection text and
 * bottom bar, and sends delete taps to onClick.
 */
public class AudioDownloadedFragment_ViewBinding implements Unbinder {
  private AudioDownloadedFragment target;

  /**
   * The delete view, saved only so unbind can clear its listener.
   */
  private View view7f0902e9;

  /**
   * All ids must be present under source, or binding throws at the first missing one.
   */
  @UiThread
  public AudioDownloadedFragment_ViewBinding(final AudioDownloadedFragment target, View source) {
    this.target = target;

    View view;
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The CheckBox with id cb_select is bound as cbCheckAll.
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbCheckAll'", CheckBox.class);
    target.tvSelectValue = Utils.findRequiredViewAsType(source, R.id.tv_select_value, "field 'tvSelectValue'", TextView.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    // tv_delete gets a listener but no field, so the fragment reaches this view only as onClick's
    // argument.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    view7f0902e9 = view;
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
    // Throws when called again after a previous unbind.
    AudioDownloadedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.mSwipeRefresh = null;
    target.mRecyclerView = null;
    target.cbCheckAll = null;
    target.tvSelectValue = null;
    target.clBottom = null;

    // Clearing the listener removes the anonymous class's reference to the fragment.
    view7f0902e9.setOnClickListener(null);
    view7f0902e9 = null;
  }
}

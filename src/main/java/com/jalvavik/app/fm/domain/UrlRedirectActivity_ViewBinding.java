// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up UrlRedirectActivity's views in the given root, stores them in its fields, and attaches
 * debounced click listeners. Five views share the single onClick method. unbind clears every field
 * and detaches every listener, and it may be called only once.
 */
public class UrlRedirectActivity_ViewBinding implements Unbinder {
  private UrlRedirectActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners. Their names stay as they
   * are.
   */
  private View view7f0901fa;

  private View view7f0901fb;

  private View view7f090101;

  private View view7f09020c;

  private View view7f0902d0;

  @UiThread
  public UrlRedirectActivity_ViewBinding(UrlRedirectActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrlRedirectActivity_ViewBinding(final UrlRedirectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has a different type, so the layout
    // must contain every one of these ids.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This id is read from another module's R class rather than the app's own, so that module's
    // layout id must be the one in this window.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", RelativeLayout.class);
    target.ivRightMenu = Utils.findRequiredViewAsType(source, R.id.ivRightMenu, "field 'ivRightMenu'", ImageView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlRightMenu_url, "field 'rlRightMenu_url' and method 'onClick'");
    target.rlRightMenu_url = Utils.castView(view, R.id.rlRightMenu_url, "field 'rlRightMenu_url'", RelativeLayout.class);
    view7f0901fa = view;
    // All five listeners call the same onClick with the tapped view, so the activity has to tell
    // them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name rlRightZha differs from its id rlRightMenu_z. The lookup depends only on the
    // id.
    view = Utils.findRequiredView(source, R.id.rlRightMenu_z, "field 'rlRightZha' and method 'onClick'");
    target.rlRightZha = Utils.castView(view, R.id.rlRightMenu_z, "field 'rlRightZha'", RelativeLayout.class);
    view7f0901fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottomUrl = Utils.findRequiredViewAsType(source, R.id.ll_bottom_url, "field 'llBottomUrl'", LinearLayout.class);
    target.tvRightMenuOnBgUrl = Utils.findRequiredViewAsType(source, R.id.tvRightMenuOnBg_url, "field 'tvRightMenuOnBgUrl'", TextView.class);
    target.shareNum = Utils.findRequiredViewAsType(source, R.id.share_num, "field 'shareNum'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    // iv_get_discount is both stored in a field and wired to onClick.
    view = Utils.findRequiredView(source, R.id.iv_get_discount, "field 'iv_get_discount' and method 'onClick'");
    target.iv_get_discount = Utils.castView(view, R.id.iv_get_discount, "field 'iv_get_discount'", ImageView.class);
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlBuy works the same way, holding the view and forwarding its clicks.
    view = Utils.findRequiredView(source, R.id.rl_buy, "field 'rlBuy' and method 'onClick'");
    target.rlBuy = Utils.castView(view, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
    view7f09020c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
    target.tvSalesPrice = Utils.findRequiredViewAsType(source, R.id.tv_sales_price, "field 'tvSalesPrice'", TextView.class);
    // tv_comment_edit_url has no field. It is bound only for its click, and view7f0902d0 is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_comment_edit_url, "method 'onClick'");
    view7f0902d0 = view;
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
    UrlRedirectActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity itself is still alive.
    target.ivBack = null;
    target.tvTitle = null;
    target.headTitleLayout = null;
    target.ivRightMenu = null;
    target.btnRight = null;
    target.rlRightMenu_url = null;
    target.rlRightZha = null;
    target.llBottomUrl = null;
    target.tvRightMenuOnBgUrl = null;
    target.shareNum = null;
    target.ivThumb = null;
    target.iv_get_discount = null;
    target.rlBuy = null;
    target.tv_status = null;
    target.tvOriginPrice = null;
    target.tvSalesPrice = null;

    // Each stored view has its listener removed before its reference is dropped, so no listener
    // keeps a path to the activity.
    view7f0901fa.setOnClickListener(null);
    view7f0901fa = null;
    view7f0901fb.setOnClickListener(null);
    view7f0901fb = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
    view7f09020c.setOnClickListener(null);
    view7f09020c = null;
    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;
  }
}

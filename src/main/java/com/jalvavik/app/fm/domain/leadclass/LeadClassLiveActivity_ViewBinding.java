// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.leadclass;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.view.CaImagview;
import com.tencent.qcloud.tim.uikit.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds nineteen views of the activity to its fields and seven clickable views to its single
 * onClick method; unbind reverses all of it and may run only once.
 */
public class LeadClassLiveActivity_ViewBinding implements Unbinder {
  private LeadClassLiveActivity target;

  /**
   * Each of these seven fields keeps one view that has a click listener, so unbind can detach it;
   * rl_ask and tv_buy have no field in the activity at all.
   */
  private View view7f090351;

  private View view7f090103;

  private View view7f09014a;

  private View view7f090102;

  private View view7f0900e8;

  private View view7f090202;

  private View view7f0902c1;

  @UiThread
  public LeadClassLiveActivity_ViewBinding(LeadClassLiveActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set; a
    // missing id throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeadClassLiveActivity_ViewBinding(final LeadClassLiveActivity target, View source) {
    this.target = target;

    View view;
    // headTitleLayout's id is resolved through the imported R class of the chat UI library, while
    // every other id names the app's R class in full.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_time3, "field 'tvTime3'", TextView.class);
    target.tvTime4 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_time4, "field 'tvTime4'", TextView.class);
    // A view that is both a field and a click source is found once untyped, then cast, and that
    // same instance gets the listener; the message names both uses if the id is missing.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.tv_order, "field 'tvOrder' and method 'onClick'");
    target.tvOrder = Utils.castView(view, com.jalvavik.app.fm.R.id.tv_order, "field 'tvOrder'", TextView.class);
    view7f090351 = view;
    // All seven listeners forward to the same target.onClick with the clicked view, so onClick has
    // to tell the sources apart, for example by id; clicks in quick succession are dropped by the
    // debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_cover, "field 'ivCover'", CaImagview.class);
    target.rlOrder = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    // The field flPlayerView is bound to the live_player_view id; field name and id differ here.
    target.flPlayerView = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.live_player_view, "field 'flPlayerView'", FrameLayout.class);
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.iv_goods, "field 'iv_goods' and method 'onClick'");
    target.iv_goods = Utils.castView(view, com.jalvavik.app.fm.R.id.iv_goods, "field 'iv_goods'", ImageView.class);
    view7f090103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain field with no click listener, unlike the tv_order and tv_buy text views.
    target.tv_back_home = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_back_home, "field 'tv_back_home'", TextView.class);
    target.ll_live_end = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.ll_live_end, "field 'll_live_end'", LinearLayout.class);
    target.rlLivePlayer = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_live_player, "field 'rlLivePlayer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.iv_ranking, "field 'iv_ranking' and method 'onClick'");
    target.iv_ranking = Utils.castView(view, com.jalvavik.app.fm.R.id.iv_ranking, "field 'iv_ranking'", ImageView.class);
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llGif = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.ll_gif, "field 'llGif'", LinearLayout.class);
    // ivGif and llGif are separate views; only ivGif takes clicks.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.iv_gif, "field 'ivGif' and method 'onClick'");
    target.ivGif = Utils.castView(view, com.jalvavik.app.fm.R.id.iv_gif, "field 'ivGif'", ImageView.class);
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, com.jalvavik.app.fm.R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f0900e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Click-only binding: the view is kept in this binding's own field, not in the activity.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.rl_ask, "method 'onClick'");
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.tv_buy, "method 'onClick'");
    view7f0902c1 = view;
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
    LeadClassLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so a second unbind fails at the check above instead of
    // touching the activity again.
    this.target = null;

    // Only the nineteen activity fields are cleared here; the click views are handled below.
    target.headTitleLayout = null;
    target.tvNum = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvTime4 = null;
    target.tvOrder = null;
    target.ivCover = null;
    target.rlOrder = null;
    target.flPlayerView = null;
    target.iv_goods = null;
    target.tv_back_home = null;
    target.ll_live_end = null;
    target.rlLivePlayer = null;
    target.iv_ranking = null;
    target.llBottom = null;
    target.llGif = null;
    target.ivGif = null;
    target.ivClose = null;

    // Each listener is removed before its field is nulled; a view still attached would otherwise
    // keep forwarding clicks to the activity.
    view7f090351.setOnClickListener(null);
    view7f090351 = null;
    view7f090103.setOnClickListener(null);
    view7f090103 = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f0900e8.setOnClickListener(null);
    view7f0900e8 = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f0902c1.setOnClickListener(null);
    view7f0902c1 = null;
  }
}

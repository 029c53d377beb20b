// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.PlayerCircleProgressBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds QuickPlayBar's views from a root view, sends clicks on four of them to the bar's single
 * onClick through debouncing listeners, and remembers those four views so unbind can detach them.
 * Fields are assigned in layout order. ivCloseFalse and rlContent are both fields and click
 * sources, ll_control and iv_goto are click-only, and ivClose is a field with no listener from
 * this binding. After unbind the bar holds no views, and a second unbind throws.
 */
public class QuickPlayBar_ViewBinding implements Unbinder {
  private QuickPlayBar target;

  private View view7f0900e9;

  private View view7f090213;

  private View view7f09019a;

  private View view7f090104;

  @UiThread
  public QuickPlayBar_ViewBinding(final QuickPlayBar target, View source) {
    this.target = target;

    View view;
    // A missing ID or wrong view type fails here when the bar binds, not later when a field is
    // used.
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    target.ivPlayControl = Utils.findRequiredViewAsType(source, R.id.iv_play_control, "field 'ivPlayControl'", ImageView.class);
    // The lookup message names both the field and the method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.iv_close_false, "field 'ivCloseFalse' and method 'onClick'");
    target.ivCloseFalse = Utils.castView(view, R.id.iv_close_false, "field 'ivCloseFalse'", ImageView.class);
    view7f0900e9 = view;
    // Debouncing suppresses rapid repeated taps, so a double tap on close reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field is typed as the app's own PlayerCircleProgressBar, so the layout must use that
    // class for progress_normal.
    target.playerCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_normal, "field 'playerCircleProgressBar'", PlayerCircleProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSummy = Utils.findRequiredViewAsType(source, R.id.tv_summy, "field 'tvSummy'", TextView.class);
    // rlContent is also stored and clickable, so taps on the bar body go to the same onClick as
    // the close and control buttons.
    view = Utils.findRequiredView(source, R.id.rl_content, "field 'rlContent' and method 'onClick'");
    target.rlContent = Utils.castView(view, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    view7f090213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flVideo = Utils.findRequiredViewAsType(source, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadingBar'", ProgressBar.class);
    // ivClose is bound but gets no listener here, so any click on it must be wired elsewhere.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // ll_control and iv_goto are not stored on the bar; onClick tells them apart only by the view
    // passed in.
    view = Utils.findRequiredView(source, R.id.ll_control, "method 'onClick'");
    view7f09019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_goto, "method 'onClick'");
    view7f090104 = view;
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
    QuickPlayBar target = this.target;
    // A second unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the bar no longer holds its child views after unbind.
    target.ivContent = null;
    target.ivPlayControl = null;
    target.ivCloseFalse = null;
    target.playerCircleProgressBar = null;
    target.tvTitle = null;
    target.tvSummy = null;
    target.rlContent = null;
    target.flVideo = null;
    target.loadingBar = null;
    target.ivClose = null;

    // All four listeners are detached so none of the views keeps a path back to the bar.
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
    view7f09019a.setOnClickListener(null);
    view7f09019a = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
  }
}

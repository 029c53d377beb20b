// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.player.video;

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
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds VideoListPlayerFragment's player view, texts and layout containers, and sends clicks on
 * iv_collection and iv_share to the fragment's onClick.
 */
public class VideoListPlayerFragment_ViewBinding implements Unbinder {
  private VideoListPlayerFragment target;

  /**
   * These two fields keep the click targets so unbind can detach their listeners. iv_share has no
   * field on the fragment.
   */
  private View view7f0900ea;

  private View view7f09015c;

  @UiThread
  public VideoListPlayerFragment_ViewBinding(final VideoListPlayerFragment target, View source) {
    this.target = target;

    View view;
    // video_view must be an AliyunVodPlayerView in this layout. Another class there fails the
    // bind.
    target.aliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'aliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // iv_collection is both a field and a click target, found once and used for both.
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onClick'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    view7f0900ea = view;
    // Rapid repeat taps are filtered before reaching onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both click targets reach the same onClick, which must distinguish them by the view's id.
        target.onClick(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // iv_share is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Unbinding nulls the fragment's fields, so later code in the fragment must not use them.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoListPlayerFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aliyunVodPlayerView = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.ivCollection = null;
    target.rlRoot = null;
    target.rlBottom = null;
    target.llContent = null;

    // Detaching the listeners releases their references to the fragment.
    view7f0900ea.setOnClickListener(null);
    view7f0900ea = null;
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
  }
}

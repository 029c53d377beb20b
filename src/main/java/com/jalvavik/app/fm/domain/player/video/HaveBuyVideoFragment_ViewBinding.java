// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.player.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.EmptyLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds HaveBuyVideoFragment's view fields from its inflated layout and routes five views' clicks
 * to the fragment's onClick. unbind() undoes both.
 */
public class HaveBuyVideoFragment_ViewBinding implements Unbinder {
  /**
   * This is set by the constructor and cleared by unbind. Its null state is what makes a second
   * unbind throw.
   */
  private HaveBuyVideoFragment target;

  /**
   * The view7f... fields keep each clickable view so unbind can remove its listener. Two of them,
   * tv_comment_edit and rlRightMenu, have no field in the fragment, so this is the only reference
   * to them.
   */
  private View view7f090965;

  private View view7f090937;

  private View view7f09099f;

  private View view7f090b59;

  private View view7f090908;

  @UiThread
  public HaveBuyVideoFragment_ViewBinding(final HaveBuyVideoFragment target, View source) {
    this.target = target;

    View view;
    target.mAliyunFramlayout = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunFramlayout'", FrameLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
    target.tvLearnNumber = Utils.findRequiredViewAsType(source, R.id.tv_learn_number, "field 'tvLearnNumber'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_auther, "field 'tvAuthor'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    // Views that are both a field and a click target are found once, then cast for the field and
    // kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.rl_like, "field 'rlLike' and method 'onClick'");
    target.rlLike = Utils.castView(view, R.id.rl_like, "field 'rlLike'", RelativeLayout.class);
    view7f090965 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five views share one onClick, which has to tell them apart by the id of the view it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_download, "field 'rlDown' and method 'onClick'");
    target.rlDown = Utils.castView(view, R.id.rl_download, "field 'rlDown'", RelativeLayout.class);
    view7f090937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    view7f09099f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightMenuOnBg = Utils.findRequiredViewAsType(source, R.id.tvRightMenuOnBg, "field 'tvRightMenuOnBg'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This view is bound only for clicks. The fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_comment_edit, "method 'onClick'");
    view7f090b59 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rlRightMenu is the last click target. Its listener is removed last in unbind.
    view = Utils.findRequiredView(source, R.id.rlRightMenu, "method 'onClick'");
    view7f090908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this, the fragment's view fields are null, so its code must not touch them once unbound.
   */
  @Override
  @CallSuper
  public void unbind() {
    HaveBuyVideoFragment target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a failure later in this method still blocks a second unbind.
    this.target = null;

    target.mAliyunFramlayout = null;
    target.emptyLayout = null;
    target.ivLike = null;
    target.llBottom = null;
    target.llVideo = null;
    target.tvLearnNumber = null;
    target.tvAuthor = null;
    target.tvLike = null;
    target.rlLike = null;
    target.rlDown = null;
    target.rlShare = null;
    target.tvTitle = null;
    target.tvRightMenuOnBg = null;
    target.mRecyclerView = null;

    // Removing each listener drops the anonymous listener's hold on the fragment, whose views may
    // outlive it.
    view7f090965.setOnClickListener(null);
    view7f090965 = null;
    view7f090937.setOnClickListener(null);
    view7f090937 = null;
    view7f09099f.setOnClickListener(null);
    view7f09099f = null;
    view7f090b59.setOnClickListener(null);
    view7f090b59 = null;
    view7f090908.setOnClickListener(null);
    view7f090908 = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.player.media;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.BubbleSeekBar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects the fragment's fields to the views of its layout and sends the clicks of seventeen
 * views to the fragment's onClick; unbind undoes all of it.
 */
public class AudioPlayerFragment1_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null in unbind, and that null is also the sign that the
   * bindings are already cleared.
   */
  private AudioPlayerFragment1 target;

  /**
   * Each view field below keeps one clickable view so that unbind can remove its listener later;
   * the names are used as they stand.
   */
  private View view7f090134;

  private View view7f09014b;

  private View view7f090139;

  private View view7f090133;

  private View view7f090217;

  private View view7f0900d8;

  private View view7f09013c;

  private View view7f090120;

  private View view7f090091;

  private View view7f09015c;

  private View view7f090245;

  private View view7f090262;

  private View view7f090201;

  private View view7f09013d;

  private View view7f090121;

  private View view7f09014c;

  private View view7f09013a;

  /**
   * The constructor searches source for every id. If an id is missing or its view has the wrong
   * type, the Utils lookup fails, and its message names the field or method that needed it.
   */
  @UiThread
  public AudioPlayerFragment1_ViewBinding(final AudioPlayerFragment1 target, View source) {
    this.target = target;

    // Temporary holder, reused for each view that gets a click listener.
    View view;
    // Views bound only as fields get no listener and need nothing in unbind except being set to
    // null.
    target.ivTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'ivTheme'", ImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tvIntro'", TextView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemSubtitle = Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'itemSubtitle'", TextView.class);
    // This view is both a field and a click target. findRequiredView checks that it exists,
    // castView checks that it is an ImageView, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_play_control2, "field 'ivPlayControl2' and method 'onClick'");
    target.ivPlayControl2 = Utils.castView(view, R.id.iv_play_control2, "field 'ivPlayControl2'", ImageView.class);
    view7f090134 = view;
    // The debouncing listener ignores a second click that comes before the first has been handled,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same onClick(View), so the fragment must tell the clicks
        // apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    // Same pattern as above: a field plus a click target whose raw view is kept in view7f09014b.
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onClick'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    view7f09014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReduce2 = Utils.findRequiredViewAsType(source, R.id.tv_reduce2, "field 'tvReduce2'", TextView.class);
    target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tvReduce'", TextView.class);
    target.tvSpeedDialog = Utils.findRequiredViewAsType(source, R.id.tv_speed_dialog, "field 'tvSpeedDialog'", TextView.class);
    // Same pattern again; the raw view is kept in view7f090139.
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onClick'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    view7f090139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPlus2 = Utils.findRequiredViewAsType(source, R.id.tv_plus2, "field 'tvPlus2'", TextView.class);
    target.tvPlus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'tvPlus'", TextView.class);
    target.bubbleSb = Utils.findRequiredViewAsType(source, R.id.bubble_sb, "field 'bubbleSb'", BubbleSeekBar.class);
    target.flMiddleControl = Utils.findRequiredViewAsType(source, R.id.fl_middle_control, "field 'flMiddleControl'", FrameLayout.class);
    // The play control in the middle area is bound the same way as ivPlayControl2.
    view = Utils.findRequiredView(source, R.id.iv_play_control, "field 'ivPlayControl' and method 'onClick'");
    target.ivPlayControl = Utils.castView(view, R.id.iv_play_control, "field 'ivPlayControl'", ImageView.class);
    view7f090133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    // rlDown is a RelativeLayout; castView fails if the layout holds another view type under
    // rl_down.
    view = Utils.findRequiredView(source, R.id.rl_down, "field 'rlDown' and method 'onClick'");
    target.rlDown = Utils.castView(view, R.id.rl_down, "field 'rlDown'", RelativeLayout.class);
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadinBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'loadinBar'", ProgressBar.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", LinearLayout.class);
    // The back button is bound like the other clickable fields; what it does is decided in the
    // fragment's onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadinBar2 = Utils.findRequiredViewAsType(source, R.id.loading_bar2, "field 'loadinBar2'", ProgressBar.class);
    target.flTopControl = Utils.findRequiredViewAsType(source, R.id.fl_top_control, "field 'flTopControl'", FrameLayout.class);
    // The field ivTop holds the view with id iv_pop, so the field name and the id differ.
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_pop, "field 'ivTop'", ImageView.class);
    // listNUm holds the view with id list_num; the field name is used as it stands.
    target.listNUm = Utils.findRequiredViewAsType(source, R.id.list_num, "field 'listNUm'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", FrameLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAd'", ImageView.class);
    // From here on, views are bound only for their clicks. The fragment has no field for them, so
    // this class holds the only reference, which unbind needs.
    view = Utils.findRequiredView(source, R.id.iv_pre, "method 'onClick'");
    view7f09013c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    view7f090120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cl_item view is clickable as a whole and gets the same onClick.
    view = Utils.findRequiredView(source, R.id.cl_item, "method 'onClick'");
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view7f09015c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_play_list, rl_speed and rl_article follow the same click-only pattern.
    view = Utils.findRequiredView(source, R.id.rl_play_list, "method 'onClick'");
    view7f090245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_speed, "method 'onClick'");
    view7f090262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_article, "method 'onClick'");
    view7f090201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_pre2, iv_next2, iv_reduce2 and iv_plus2 are click-only, even though iv_play_control2 is
    // also bound as a field.
    view = Utils.findRequiredView(source, R.id.iv_pre2, "method 'onClick'");
    view7f09013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next2, "method 'onClick'");
    view7f090121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce2, "method 'onClick'");
    view7f09014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_plus2, "method 'onClick'");
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerFragment1 target = this.target;
    // A second call to unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, before any other step, so that a repeated call is caught by the
    // check above.
    this.target = null;

    // Setting the fields to null keeps the fragment from holding on to views after its view is
    // gone.
    target.ivTheme = null;
    target.ivHead = null;
    target.tvTitle = null;
    target.tvIntro = null;
    target.itemTitle = null;
    target.itemSubtitle = null;
    target.ivPlayControl2 = null;
    target.tvTimer = null;
    target.ivReduce = null;
    target.tvReduce2 = null;
    target.tvReduce = null;
    target.tvSpeedDialog = null;
    target.ivPlus = null;
    target.tvPlus2 = null;
    target.tvPlus = null;
    target.bubbleSb = null;
    target.flMiddleControl = null;
    target.ivPlayControl = null;
    target.tvDownload = null;
    target.ivDownload = null;
    target.rlDown = null;
    target.loadinBar = null;
    target.rlTop = null;
    target.ivBack = null;
    target.loadinBar2 = null;
    target.flTopControl = null;
    target.ivTop = null;
    target.listNUm = null;
    target.rlTitle = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.recyclerView = null;
    target.ivAd = null;

    // Listeners are removed before the view references are dropped, because each listener holds
    // the fragment.
    view7f090134.setOnClickListener(null);
    view7f090134 = null;
    view7f09014b.setOnClickListener(null);
    view7f09014b = null;
    view7f090139.setOnClickListener(null);
    view7f090139 = null;
    view7f090133.setOnClickListener(null);
    view7f090133 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f09013c.setOnClickListener(null);
    view7f09013c = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
    view7f09015c.setOnClickListener(null);
    view7f09015c = null;
    view7f090245.setOnClickListener(null);
    view7f090245 = null;
    view7f090262.setOnClickListener(null);
    view7f090262 = null;
    view7f090201.setOnClickListener(null);
    view7f090201 = null;
    view7f09013d.setOnClickListener(null);
    view7f09013d = null;
    view7f090121.setOnClickListener(null);
    view7f090121 = null;
    view7f09014c.setOnClickListener(null);
    view7f09014c = null;
    // This is the last of the seventeen listeners; all of them must be cleared here, or a view
    // could keep the fragment reachable.
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.actionquestion.frm;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.elink.view.LScrollView;
import com.jalvavik.app.fm.view.CoverView;
import com.jalvavik.app.fm.view.FoundWebView;
import com.jalvavik.app.fm.view.LabelLayoutView;
import com.jalvavik.app.fm.widget.EmptyLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills QusetionDetailFragment's view fields from its layout and sends taps on six views to its
 * single click(View) method. unbind undoes both, and after it the fragment must not use these
 * fields.
 */
public class QusetionDetailFragment_ViewBinding implements Unbinder {
  private QusetionDetailFragment target;

  /**
   * The six view7f... fields keep the clickable views only so unbind can remove their listeners;
   * each is assigned right after its view is found below.
   */
  private View view7f090381;

  private View view7f0902ce;

  private View view7f0902d0;

  private View view7f090327;

  private View view7f09038a;

  private View view7f0901d8;

  /**
   * Views are looked up in the order written; the first id missing from source throws and leaves
   * the later fields unassigned.
   */
  @UiThread
  public QusetionDetailFragment_ViewBinding(final QusetionDetailFragment target, View source) {
    this.target = target;

    View view;
    // The FrameLayout with id video_player is stored under the name FlvodPlayerView.
    target.FlvodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'FlvodPlayerView'", FrameLayout.class);
    target.ivBHead = Utils.findRequiredViewAsType(source, R.id.iv_bheader, "field 'ivBHead'", RoundedImageView.class);
    target.tvAname = Utils.findRequiredViewAsType(source, R.id.tv_a_name, "field 'tvAname'", TextView.class);
    target.teacherL = Utils.findRequiredViewAsType(source, R.id.teacher_l, "field 'teacherL'", TextView.class);
    // about1 and view2 are bound as plain View, so only View methods reach them without a cast.
    target.about1 = Utils.findRequiredView(source, R.id.about1, "field 'about1'");
    target.tName = Utils.findRequiredViewAsType(source, R.id.t_name, "field 'tName'", TextView.class);
    target.tvQtitle = Utils.findRequiredViewAsType(source, R.id.tv_q_title, "field 'tvQtitle'", TextView.class);
    target.tvQdesc = Utils.findRequiredViewAsType(source, R.id.tv_q_desc, "field 'tvQdesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // One found view serves both roles: castView checks that it is a TextView for the tvShow
    // field, and the same object gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_show, "field 'tvShow' and method 'click'");
    target.tvShow = Utils.castView(view, R.id.tv_show, "field 'tvShow'", TextView.class);
    view7f090381 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been let
    // through and re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same click method, which has to tell them apart by view id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'click'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    view7f0902ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.lablayoutView = Utils.findRequiredViewAsType(source, R.id.lablayout, "field 'lablayoutView'", LabelLayoutView.class);
    target.readCount = Utils.findRequiredViewAsType(source, R.id.read_count, "field 'readCount'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover_view, "field 'coverView'", CoverView.class);
    // There are two FoundWebView fields: webView from id webview and answerWebview from id
    // tv_answer.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", FoundWebView.class);
    target.answerWebview = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'answerWebview'", FoundWebView.class);
    target.answerRecycleview = Utils.findRequiredViewAsType(source, R.id.answer_recycleview, "field 'answerRecycleview'", RecyclerView.class);
    target.lsLayout = Utils.findRequiredViewAsType(source, R.id.ls_layout, "field 'lsLayout'", LScrollView.class);
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.iv_me, "field 'ivMe'", ImageView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    // The tvCommentEdit field is found under id tv_comment_edit_url.
    view = Utils.findRequiredView(source, R.id.tv_comment_edit_url, "field 'tvCommentEdit' and method 'click'");
    target.tvCommentEdit = Utils.castView(view, R.id.tv_comment_edit_url, "field 'tvCommentEdit'", TextView.class);
    view7f0902d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.ivTHead = Utils.findRequiredViewAsType(source, R.id.iv_theader, "field 'ivTHead'", RoundedImageView.class);
    target.llAbout = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    // tv_look_all follows the same field-plus-listener pattern as tv_show and tv_close.
    view = Utils.findRequiredView(source, R.id.tv_look_all, "field 'tvLookAll' and method 'click'");
    target.tvLookAll = Utils.castView(view, R.id.tv_look_all, "field 'tvLookAll'", TextView.class);
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // tv_spread and next_question get listeners but no field, so the fragment only sees them as
    // the argument to click.
    view = Utils.findRequiredView(source, R.id.tv_spread, "method 'click'");
    view7f09038a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_question, "method 'click'");
    view7f0901d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears the 26 view fields, then detaches the six listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    QusetionDetailFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.FlvodPlayerView = null;
    target.ivBHead = null;
    target.tvAname = null;
    target.teacherL = null;
    target.about1 = null;
    target.tName = null;
    target.tvQtitle = null;
    target.tvQdesc = null;
    target.tvTime = null;
    target.tvShow = null;
    target.tvClose = null;
    target.lablayoutView = null;
    target.readCount = null;
    target.coverView = null;
    target.webView = null;
    target.answerWebview = null;
    target.answerRecycleview = null;
    target.lsLayout = null;
    target.ivMe = null;
    target.emptyLayout = null;
    target.tvCommentEdit = null;
    target.view2 = null;
    target.ivTHead = null;
    target.llAbout = null;
    target.tvAbout = null;
    target.tvLookAll = null;

    // Removing each listener ends the anonymous class's hold on the fragment.
    view7f090381.setOnClickListener(null);
    view7f090381 = null;
    view7f0902ce.setOnClickListener(null);
    view7f0902ce = null;
    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    view7f09038a.setOnClickListener(null);
    view7f09038a = null;
    view7f0901d8.setOnClickListener(null);
    view7f0901d8 = null;
  }
}

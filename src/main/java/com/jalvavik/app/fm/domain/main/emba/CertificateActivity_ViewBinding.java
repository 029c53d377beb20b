/*
 * Connects CertificateActivity's view fields to views found by id under a root view, and routes
 * clicks on the share, save and look buttons to clickBt. The constructor fills every field and
 * attaches the listeners. unbind reverses this by clearing the fields and removing the listeners.
 * A second unbind call throws, because the stored activity reference is cleared on the first call.
 */
package com.jalvavik.app.fm.domain.main.emba;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class CertificateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are active; unbind sets it to null to mark them cleared.
   */
  private CertificateActivity target;

  /**
   * References to the three clickable views, kept so unbind can detach their listeners.
   */
  private View shareView;
  private View saveView;
  private View lookView;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public CertificateActivity_ViewBinding(CertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception naming the field if the id is missing or the view
   * has the wrong type, so every bound id must exist in the layout.
   */
  public CertificateActivity_ViewBinding(final CertificateActivity target, View source) {
    this.target = target;

    View view;
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.clEnter = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.cl_enter, "field 'clEnter'", ConstraintLayout.class);
    target.clOut = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.cl_out, "field 'clOut'", ConstraintLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvName2 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_name2, "field 'tvName2'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_desc2, "field 'tvDesc2'", TextView.class);
    target.tvDesc3 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_desc3, "field 'tvDesc3'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.llBt = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.ll_bt, "field 'llBt'", LinearLayout.class);
    // The share, save and look views are each both stored in a field and wired to clickBt, so they
    // are looked up first and then cast.
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.tv_share, "field 'tvShare' and method 'clickBt'");
    target.tvShare = Utils.castView(view, com.jalvavik.app.fm.R.id.tv_share, "field 'tvShare'", TextView.class);
    shareView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // which prevents double saves or shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBt(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.tv_save, "field 'tvSave' and method 'clickBt'");
    target.tvSave = Utils.castView(view, com.jalvavik.app.fm.R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBt(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.tv_look, "field 'tvLook' and method 'clickBt'");
    target.tvLook = Utils.castView(view, com.jalvavik.app.fm.R.id.tv_look, "field 'tvLook'", TextView.class);
    lookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBt(p0);
      }
    });
    target.rlLetterShare = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.rl_letter_share, "field 'rlLetterShare'", RelativeLayout.class);
    target.tvNameX = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_name_x, "field 'tvNameX'", TextView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.iv_user, "field 'ivUser'", ImageView.class);
    target.tvName1 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_name1, "field 'tvName1'", TextView.class);
    target.clRoom = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.cl_room, "field 'clRoom'", ConstraintLayout.class);
    target.tvInviteDesc = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_invite_desc, "field 'tvInviteDesc'", TextView.class);
    target.no = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.no, "field 'no'", TextView.class);
    target.no1 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.no1, "field 'no1'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the activity into a local before clearing the field, so the null check and the field
    // clearing below use the same reference.
    CertificateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.clEnter = null;
    target.clOut = null;
    target.tvName = null;
    target.tvName2 = null;
    target.tvDesc = null;
    target.tvDesc2 = null;
    target.tvDesc3 = null;
    target.tvTime = null;
    target.tvTime2 = null;
    target.llBt = null;
    target.tvShare = null;
    target.tvSave = null;
    target.tvLook = null;
    target.rlLetterShare = null;
    target.tvNameX = null;
    target.ivUser = null;
    target.tvName1 = null;
    target.clRoom = null;
    target.tvInviteDesc = null;
    target.no = null;
    target.no1 = null;

    // Removing the listeners stops the views from calling clickBt on an activity whose fields are
    // now null.
    shareView.setOnClickListener(null);
    shareView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    lookView.setOnClickListener(null);
    lookView = null;
  }
}

/*
 * Binds five views of RegitInfoStepTwoActivity and routes clicks on tv_confirm and et_company to
 * its onClick. For each clickable view it finds the view, casts it into the field, and keeps a
 * reference so unbind can remove the listener. unbind nulls every field and listener. A second
 * call throws IllegalStateException.
 */
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class RegitInfoStepTwoActivity_ViewBinding implements Unbinder {
  private RegitInfoStepTwoActivity target;

  /**
   * Kept only so unbind can detach the click listeners even after the target's fields are nulled.
   */
  private View tvConfirmView;
  private View etCompanyView;

  public RegitInfoStepTwoActivity_ViewBinding(RegitInfoStepTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegitInfoStepTwoActivity_ViewBinding(final RegitInfoStepTwoActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerviewIndustry = Utils.findRequiredViewAsType(source, R.id.recyclerView_industry, "field 'recyclerviewIndustry'", RecyclerView.class);
    target.recyclerviewJob = Utils.findRequiredViewAsType(source, R.id.recyclerView_job, "field 'recyclerviewJob'", RecyclerView.class);
    // findRequiredView and castView throw if the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps on
    // confirm reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_company, "field 'etCompany' and method 'onClick'");
    target.etCompany = Utils.castView(view, R.id.et_company, "field 'etCompany'", EditText.class);
    etCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id comes from the other R class than the rest, matching the annotation in the activity.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    RegitInfoStepTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewIndustry = null;
    target.recyclerviewJob = null;
    target.tvConfirm = null;
    target.etCompany = null;
    target.headTitleLayout = null;

    // Listeners are removed as well as references, so a later tap cannot call back into the
    // released activity.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    etCompanyView.setOnClickListener(null);
    etCompanyView = null;
  }
}

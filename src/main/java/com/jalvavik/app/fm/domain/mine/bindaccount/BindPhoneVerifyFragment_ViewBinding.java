// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Binds BindPhoneVerifyFragment's views and sends four clicks to its onClick. unbind() undoes this
 * and throws on a second call.
 */
public class BindPhoneVerifyFragment_ViewBinding implements Unbinder {
  private BindPhoneVerifyFragment target;

  private View view7f090347;

  private View view7f090179;

  private View view7f0903cf;

  private View view7f0900f2;

  /**
   * Each lookup throws if source lacks the id or the view has the wrong class. The quoted strings
   * appear only in that error.
   */
  @UiThread
  public BindPhoneVerifyFragment_ViewBinding(final BindPhoneVerifyFragment target, View source) {
    this.target = target;

    View view;
    // tv_next is looked up once and reused for the tvNext field and the click binding.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view7f090347 = view;
    // Every listener forwards to the same onClick, so the fragment branches on the view's id. The
    // debouncing base ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    view7f090179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    // The etLoginUserName field binds to the id et_login_username as it is written.
    target.etLoginUserName = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUserName'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zip_code, "field 'tvZipCode' and method 'onClick'");
    target.tvZipCode = Utils.castView(view, R.id.tv_zip_code, "field 'tvZipCode'", TextView.class);
    view7f0903cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAgreementText = Utils.findRequiredViewAsType(source, R.id.tv_agreement_text, "field 'tvAgreementText'", TextView.class);
    // iv_down_pop has a click binding but no field in the fragment, so only its listener slot
    // keeps the view.
    view = Utils.findRequiredView(source, R.id.iv_down_pop, "method 'onClick'");
    view7f0900f2 = view;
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
    BindPhoneVerifyFragment target = this.target;
    // target is read and set to null first, so a repeat call fails here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNext = null;
    target.tvAgreement = null;
    target.ivWechat = null;
    target.tvDes = null;
    target.etLoginUserName = null;
    target.tvTitle = null;
    target.tvZipCode = null;
    target.tvAgreementText = null;

    // Listeners are removed because each anonymous listener holds the fragment through the
    // captured target; left in place, they would keep it reachable from the old views.
    view7f090347.setOnClickListener(null);
    view7f090347 = null;
    view7f090179.setOnClickListener(null);
    view7f090179 = null;
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.widget.VerifyCodeView;
import com.jalvavik.app.fm.wxapi.PhoneEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills 21 fields of the dialog fragment and routes clicks from nine views to the single
 * target.onClick. Each clicked view is kept in its own view field so that unbind can detach its
 * listener.
 */
public class PhoneVerifyDialogFragment_ViewBinding implements Unbinder {
  private PhoneVerifyDialogFragment target;

  /**
   * These view fields hold the clickable views independently of the target's fields. Unbind can
   * therefore still reach them after the target fields are nulled.
   */
  private View view7f0900e8;

  private View view7f0900d8;

  private View view7f0900e6;

  private View view7f090179;

  private View view7f0902cb;

  private View view7f09030c;

  private View view7f090309;

  private View view7f0903cf;

  private View view7f0900f2;

  /**
   * Every id looked up here must exist in source with a compatible type. Butter Knife's required
   * lookups throw IllegalStateException naming the quoted field, so a layout change that drops one
   * of these views fails at bind time.
   */
  @UiThread
  public PhoneVerifyDialogFragment_ViewBinding(final PhoneVerifyDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Found as a plain View first because the same object is needed three ways: cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f0900e8 = view;
    // Butter Knife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still pending until the next frame. That gate is shared by all such
    // listeners, so quick taps on two different views here can lose the second one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same onClick. The target must tell the views apart by their
        // id.
        target.onClick(p0);
      }
    });
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.nextTitle = Utils.findRequiredViewAsType(source, R.id.next_title, "field 'nextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    view7f090179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_click, "field 'tvClick' and method 'onClick'");
    target.tvClick = Utils.castView(view, R.id.tv_click, "field 'tvClick'", TextView.class);
    view7f0902cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTimerCount = Utils.findRequiredViewAsType(source, R.id.tv_timer_count, "field 'tvTimerCount'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    // The view with this id must be a PhoneEditText in the dialog's layout, or castView fails. The
    // fragment binding below treats a view with the same id as a plain EditText.
    target.etLoginUserName = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUserName'", PhoneEditText.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_voice, "field 'tvGetVoice' and method 'onClick'");
    target.tvGetVoice = Utils.castView(view, R.id.tv_get_voice, "field 'tvGetVoice'", TextView.class);
    view7f09030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The code input here is a VerifyCodeView. It receives no listener from this binding.
    target.etLoginVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_login_verify_code, "field 'etLoginVerifyCode'", VerifyCodeView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    view7f090309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'llFirst'", LinearLayout.class);
    // Field names and ids differ here: clNext comes from ct_next, and llContent comes from
    // content. A rename has to follow the id, not the field name.
    target.clNext = Utils.findRequiredViewAsType(source, R.id.ct_next, "field 'clNext'", ConstraintLayout.class);
    target.ivTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'ivTips'", ImageView.class);
    // llBottom is typed as ConstraintLayout, so the layout's view must be one despite the field
    // name.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", ConstraintLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_zip_code, "field 'tvZipCode' and method 'onClick'");
    target.tvZipCode = Utils.castView(view, R.id.tv_zip_code, "field 'tvZipCode'", TextView.class);
    view7f0903cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_down_pop gets only a click listener. The target has no field for it and can only
    // recognise it by id inside onClick.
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
    // Reads and clears target first, so a repeated unbind throws on the null check instead of
    // running twice.
    PhoneVerifyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the fragment holds no view references after unbind.
    target.tvTitle = null;
    target.ivClose = null;
    target.cb = null;
    target.nextTitle = null;
    target.ivBack = null;
    target.ivClear = null;
    target.ivWechat = null;
    target.tvClick = null;
    target.tvTimerCount = null;
    target.tvAgreement = null;
    target.etLoginUserName = null;
    target.tvDes = null;
    target.tvGetVoice = null;
    target.etLoginVerifyCode = null;
    target.tvGetCode = null;
    target.llFirst = null;
    target.clNext = null;
    target.ivTips = null;
    target.llBottom = null;
    target.llContent = null;
    target.tvZipCode = null;

    // Listeners are removed before each view field is cleared. The views then no longer reach the
    // target through the anonymous listener classes.
    view7f0900e8.setOnClickListener(null);
    view7f0900e8 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
    view7f090179.setOnClickListener(null);
    view7f090179 = null;
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
    view7f09030c.setOnClickListener(null);
    view7f09030c = null;
    view7f090309.setOnClickListener(null);
    view7f090309 = null;
    view7f0903cf.setOnClickListener(null);
    view7f0903cf = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
  }
}

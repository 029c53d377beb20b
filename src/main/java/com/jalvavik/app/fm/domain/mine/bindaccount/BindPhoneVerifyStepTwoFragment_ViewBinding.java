// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.bindaccount;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.CodeEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds BindPhoneVerifyStepTwoFragment's phone label, code input and three clickable texts, all of
 * which send clicks to its onClick.
 */
public class BindPhoneVerifyStepTwoFragment_ViewBinding implements Unbinder {
  private BindPhoneVerifyStepTwoFragment target;

  private View view7f0903c9;

  private View view7f090347;

  private View view7f0903a3;

  @UiThread
  public BindPhoneVerifyStepTwoFragment_ViewBinding(final BindPhoneVerifyStepTwoFragment target,
      View source) {
    this.target = target;

    View view;
    // The tvPhoneNumber field binds to the id tv_phoneNumer as spelled; renaming either side
    // breaks this lookup at runtime.
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoneNumer, "field 'tvPhoneNumber'", TextView.class);
    target.etLoginVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_login_verify_code, "field 'etLoginVerifyCode'", CodeEditText.class);
    // Looked up once and cast, since the same view backs the tvVoice field and a click binding.
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onClick'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    view7f0903c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view7f090347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_timer_count is clickable too, so its clicks reach onClick like the others, and the
    // fragment must tell them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_timer_count, "field 'tvTimerCount' and method 'onClick'");
    target.tvTimerCount = Utils.castView(view, R.id.tv_timer_count, "field 'tvTimerCount'", TextView.class);
    view7f0903a3 = view;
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
    BindPhoneVerifyStepTwoFragment target = this.target;
    // Throws if unbind() already ran, because target is the only marker of a live binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhoneNumber = null;
    target.etLoginVerifyCode = null;
    target.tvVoice = null;
    target.tvNext = null;
    target.tvTimerCount = null;

    // Listeners are cleared before the views are dropped, because each one captures the fragment.
    view7f0903c9.setOnClickListener(null);
    view7f0903c9 = null;
    view7f090347.setOnClickListener(null);
    view7f090347 = null;
    view7f0903a3.setOnClickListener(null);
    view7f0903a3 = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the activity's header view and clears it on unbind. An instance can be unbound only once.
 */
public class PhoneVerifyActivity_ViewBinding implements Unbinder {
  private PhoneVerifyActivity target;

  @UiThread
  public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set when this
    // runs. Otherwise headTitleLayout is not found and the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target, View source) {
    this.target = target;

    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneVerifyActivity target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
  }
}

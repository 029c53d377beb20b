// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.tencent.qcloud.tim.uikit.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the header and two text views of the scan-login screen. No click listeners are set here.
 */
public class ZxingLoginActivity_ViewBinding implements Unbinder {
  private ZxingLoginActivity target;

  @UiThread
  public ZxingLoginActivity_ViewBinding(ZxingLoginActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZxingLoginActivity_ViewBinding(ZxingLoginActivity target, View source) {
    this.target = target;

    // headTitleLayout's id is resolved through the imported R class. The other two ids use the
    // app's own R by full name, and each must still name a view in this activity's layout.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_cancel_login, "field 'tvCancel'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZxingLoginActivity target = this.target;
    // Target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.tvCancel = null;
    target.tvLogin = null;
  }
}

/*
 * Binds the certificate activity's title bar from the view tree and clears it again on unbind. It
 * resolves the view with the same UI-kit R id used by the activity's annotation.
 */
package com.jalvavik.app.fm.domain.mine.graduation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class GraduationCertificateActivity_ViewBinding implements Unbinder {
  private GraduationCertificateActivity target;

  public GraduationCertificateActivity_ViewBinding(GraduationCertificateActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GraduationCertificateActivity_ViewBinding(GraduationCertificateActivity target,
      View source) {
    this.target = target;

    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    GraduationCertificateActivity target = this.target;
    // A second unbind is rejected, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
  }
}

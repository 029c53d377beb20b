// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class EditNameActivity_ViewBinding implements Unbinder {
  private EditNameActivity target;

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target) {
    // Searches from the window's decor view, so setContentView must already have run when this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNameActivity_ViewBinding(EditNameActivity target, View source) {
    this.target = target;

    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    // The two ids come from different R classes, but both must resolve inside the same source
    // view; if either view is missing, the lookup fails and construction stops.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNameActivity target = this.target;
    // A second unbind throws because target was already cleared. Nulling both fields releases the
    // views the activity held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.headTitleLayout = null;
  }
}

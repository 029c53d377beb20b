// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.userInforevise;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binding for UserInfoReviseActivity. It fills seven view fields and sends taps on
 * the sex field to onClick; unbind clears them and may run only once.
 */
public class UserInfoReviseActivity_ViewBinding implements Unbinder {
  private UserInfoReviseActivity target;

  private View view7f090370;

  @UiThread
  public UserInfoReviseActivity_ViewBinding(UserInfoReviseActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoReviseActivity_ViewBinding(final UserInfoReviseActivity target, View source) {
    this.target = target;

    View view;
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.ivFace = Utils.findRequiredViewAsType(source, R.id.iv_revise_face, "field 'ivFace'", RoundedImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_revise_name, "field 'etName'", EditText.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_revise_realname, "field 'etRealName'", EditText.class);
    // The sex view is both a field and a click target, so it is found once and then cast; the
    // error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_revise_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tv_revise_sex, "field 'tvSex'", TextView.class);
    view7f090370 = view;
    // Debounced so rapid taps do not open the chooser several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_revise_company, "field 'etCompany'", EditText.class);
    target.etProfession = Utils.findRequiredViewAsType(source, R.id.et_revise_profession, "field 'etProfession'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoReviseActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.ivFace = null;
    target.etName = null;
    target.etRealName = null;
    target.tvSex = null;
    target.etCompany = null;
    target.etProfession = null;

    // Detaching the listener releases the view's reference to the activity.
    view7f090370.setOnClickListener(null);
    view7f090370 = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.account.login;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.PortaitView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the avatar and two text fields of the success page. The id-card view is wired only as a
 * click source.
 */
public class UserCheckSuccessFragment_ViewBinding implements Unbinder {
  private UserCheckSuccessFragment target;

  private View view7f09030b;

  @UiThread
  public UserCheckSuccessFragment_ViewBinding(final UserCheckSuccessFragment target, View source) {
    this.target = target;

    View view;
    // iv_user must be a PortaitView in the layout, or the typed lookup fails.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", PortaitView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserIdCard = Utils.findRequiredViewAsType(source, R.id.tv_user_id_card, "field 'tvUserIdCard'", TextView.class);
    // tv_get_id_card has no field. Its only link to the fragment is this listener, which is why it
    // is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_id_card, "method 'onClick'");
    view7f09030b = view;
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
    // Clearing target first means a repeated unbind throws.
    UserCheckSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvUserName = null;
    target.tvUserIdCard = null;

    // Removes the listener so the view stops referencing the fragment.
    view7f09030b.setOnClickListener(null);
    view7f09030b = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.editnotes;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds an EditNotesActivity's root, title bar, text input, check icon and bottom bar, and sends
 * check-icon clicks to its onClick; the one-argument constructor searches the whole window.
 */
public class EditNotesActivity_ViewBinding implements Unbinder {
  private EditNotesActivity target;

  /**
   * Check-icon reference, kept so unbind can detach its listener.
   */
  private View view7f0900e4;

  @UiThread
  public EditNotesActivity_ViewBinding(EditNotesActivity target) {
    // The window's decor view is the search root, so views anywhere in the activity's window can
    // be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNotesActivity_ViewBinding(final EditNotesActivity target, View source) {
    this.target = target;

    View view;
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.etSendMsg = Utils.findRequiredViewAsType(source, R.id.et_send_msg, "field 'etSendMsg'", EditText.class);
    // The icon is found once and serves both as the ivCheckStatus field and as the click target.
    view = Utils.findRequiredView(source, R.id.iv_check_status, "field 'ivCheckStatus' and method 'onClick'");
    target.ivCheckStatus = Utils.castView(view, R.id.iv_check_status, "field 'ivCheckStatus'", ImageView.class);
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNotesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this target is null, so a second unbind fails at the check above.
    this.target = null;

    target.rlRoot = null;
    target.headTitleLayout = null;
    target.etSendMsg = null;
    target.ivCheckStatus = null;
    target.rlBottom = null;

    // Clearing the listener drops the icon's reference to the activity.
    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.live.jigoulive;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.view.SwitchButton;
import com.jalvavik.app.fm.widget.EmptyLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the fragment's chat layout, empty layout and switch button by id; unbind sets all three
 * back to null.
 */
public class InteractionFragment_ViewBinding implements Unbinder {
  private InteractionFragment target;

  @UiThread
  public InteractionFragment_ViewBinding(InteractionFragment target, View source) {
    this.target = target;

    // The lookups run in order, so a missing chat_layout throws before the others are tried and
    // leaves the later fields unset.
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'mChatLayout'", ChatLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractionFragment target = this.target;
    // Reading target into a local lets the check and the clearing below use one reference after
    // the field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatLayout = null;
    target.emptyLayout = null;
    target.switchButton = null;
  }
}

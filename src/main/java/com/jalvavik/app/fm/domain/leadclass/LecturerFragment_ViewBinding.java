// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.leadclass;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the fragment's chat layout by id and clears it on unbind; no click listeners are set.
 */
public class LecturerFragment_ViewBinding implements Unbinder {
  private LecturerFragment target;

  @UiThread
  public LecturerFragment_ViewBinding(LecturerFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException when chat_layout is missing from the view or is not a
    // ChatLayout.
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'mChatLayout'", ChatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LecturerFragment target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatLayout = null;
  }
}

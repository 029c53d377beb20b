// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.player.video;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ThrowingScreenActivity's single content layout field and clears it on unbind.
 */
public class ThrowingScreenActivity_ViewBinding implements Unbinder {
  private ThrowingScreenActivity target;

  @UiThread
  public ThrowingScreenActivity_ViewBinding(ThrowingScreenActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set or rl_content is not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThrowingScreenActivity_ViewBinding(ThrowingScreenActivity target, View source) {
    this.target = target;

    // rl_content is required. Binding fails if the layout lacks it or it is not a RelativeLayout.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThrowingScreenActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContent = null;
  }
}

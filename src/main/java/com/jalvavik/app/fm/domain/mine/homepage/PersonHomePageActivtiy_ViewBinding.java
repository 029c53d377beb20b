// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.mine.homepage;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the single content container of a PersonHomePageActivtiy and clears it on unbind.
 */
public class PersonHomePageActivtiy_ViewBinding implements Unbinder {
  private PersonHomePageActivtiy target;

  @UiThread
  public PersonHomePageActivtiy_ViewBinding(PersonHomePageActivtiy target) {
    // The decor view is the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonHomePageActivtiy_ViewBinding(PersonHomePageActivtiy target, View source) {
    this.target = target;

    // Throws with the quoted description if the layout lacks R.id.fl_content or that view is not a
    // FrameLayout.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonHomePageActivtiy target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
  }
}

// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.leadclass;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ChooseCourseActivity_ViewBinding implements Unbinder {
  private ChooseCourseActivity target;

  @UiThread
  public ChooseCourseActivity_ViewBinding(ChooseCourseActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set, or the
    // lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCourseActivity_ViewBinding(ChooseCourseActivity target, View source) {
    this.target = target;

    // flContent is the only bound view and stays set until unbind clears it.
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCourseActivity target = this.target;
    // Guards against a repeated unbind; target is nulled right after, before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContent = null;
  }
}

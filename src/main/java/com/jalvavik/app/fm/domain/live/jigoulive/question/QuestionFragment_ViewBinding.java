// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.live.jigoulive.question;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Has no view fields; it only routes clicks on send_btn to the fragment's onClick and removes that
 * listener on unbind.
 */
public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  private View view7f090282;

  @UiThread
  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    this.target = target;

    View view;
    // Throws if send_btn is missing; the text names the method the click is meant for.
    view = Utils.findRequiredView(source, R.id.send_btn, "method 'onClick'");
    view7f090282 = view;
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
    // Works on the target field directly, since no fragment fields need clearing; a repeated
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view7f090282.setOnClickListener(null);
    view7f090282 = null;
  }
}

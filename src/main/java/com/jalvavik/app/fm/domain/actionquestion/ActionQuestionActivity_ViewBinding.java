// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.actionquestion;

import android.view.View;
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
 * Binds the header and wires tv_ask_question to target.onClick. The button itself is not kept as a
 * field on the activity.
 */
public class ActionQuestionActivity_ViewBinding implements Unbinder {
  private ActionQuestionActivity target;

  private View view7f0902b8;

  @UiThread
  public ActionQuestionActivity_ViewBinding(ActionQuestionActivity target) {
    // Uses the decor view as root, so it must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionQuestionActivity_ViewBinding(final ActionQuestionActivity target, View source) {
    this.target = target;

    View view;
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    // Listener only: the activity reaches this button solely through onClick, and the stored view
    // allows unbind to detach it.
    view = Utils.findRequiredView(source, R.id.tv_ask_question, "method 'onClick'");
    view7f0902b8 = view;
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
    // Nulling target first makes a repeated unbind throw.
    ActionQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;

    // Removing the listener drops the button's reference to the activity.
    view7f0902b8.setOnClickListener(null);
    view7f0902b8 = null;
  }
}

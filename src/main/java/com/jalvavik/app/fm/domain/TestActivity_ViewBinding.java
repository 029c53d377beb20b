// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.jalvavik.app.fm.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects TestActivity's tv_content view to its tvContent field and sends clicks on it to
 * OnClick. unbind undoes both.
 */
public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View view7f0902d8;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // When no root is given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if tv_content is missing from the layout, naming the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'OnClick'");
    target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    view7f0902d8 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its pending
    // reset, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind is an error, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    // Removing the listener drops the anonymous class's hold on the activity through the view.
    view7f0902d8.setOnClickListener(null);
    view7f0902d8 = null;
  }
}

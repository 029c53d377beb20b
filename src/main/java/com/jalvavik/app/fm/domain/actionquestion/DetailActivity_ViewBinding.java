// Generated code from Butter Knife. Do not modify!
package com.jalvavik.app.fm.domain.actionquestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
 * Wires DetailActivity's three view fields and its like and comment rows, and undoes that wiring
 * in unbind.
 */
public class DetailActivity_ViewBinding implements Unbinder {
  private DetailActivity target;

  /**
   * Kept only so unbind can detach the listener set on the like row.
   */
  private View view7f0901b6;

  private View view7f0901b5;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity target) {
    // Binds against the activity's decor view, so every id must be found somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity target, View source) {
    this.target = target;

    View view;
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_question_like, "field 'ivLike'", ImageView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.share_num, "field 'tvLikeNum'", TextView.class);
    // Both rows call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_question_like, "method 'onClick'");
    view7f0901b6 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been let
    // through and re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_question_comment, "method 'onClick'");
    view7f0901b5 = view;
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
    DetailActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.ivLike = null;
    target.tvLikeNum = null;

    // Removing the listeners ends the anonymous classes' reference to the activity.
    view7f0901b6.setOnClickListener(null);
    view7f0901b6 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
  }
}

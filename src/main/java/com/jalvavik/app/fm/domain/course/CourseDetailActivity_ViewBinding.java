/*
 * Binds the activity's three view fields to views found in its window's decor view, and clears
 * them again on unbind. The header id comes from the imported R class of another package, while
 * the other two ids use the app's own R class.
 */
package com.jalvavik.app.fm.domain.course;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.lineStatusBarBg = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.line_status_bar_bg, "field 'lineStatusBarBg'");
  }

  @Override
  public void unbind() {
    CourseDetailActivity target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.emptyLayout = null;
    target.lineStatusBarBg = null;
  }
}

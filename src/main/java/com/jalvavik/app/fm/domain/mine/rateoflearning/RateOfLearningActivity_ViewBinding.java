/*
 * Binds RateOfLearningActivity's emptyLayout and headTitleLayout fields to the views with those
 * ids under the given root, which is the window's decor view by default, and throws if either is
 * missing. unbind() nulls both fields and throws if it is called a second time.
 */
package com.jalvavik.app.fm.domain.mine.rateoflearning;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.widget.EmptyLayout;

public class RateOfLearningActivity_ViewBinding implements Unbinder {
  private RateOfLearningActivity target;

  public RateOfLearningActivity_ViewBinding(RateOfLearningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RateOfLearningActivity_ViewBinding(RateOfLearningActivity target, View source) {
    this.target = target;

    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    // headTitleLayout is looked up through the tencent uikit R class, matching the id used by the
    // field's @BindView.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, com.tencent.qcloud.tim.uikit.R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
  }

  @Override
  public void unbind() {
    RateOfLearningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.headTitleLayout = null;
  }
}

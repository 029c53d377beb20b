/*
 * Binds SubQuestionActivity's view fields by id and clears them again, matching its @BindView
 * annotations. The constructor looks up and casts each view from the given root. unbind nulls
 * every field so the activity no longer holds the views.
 */
package com.jalvavik.app.fm.domain.actionquestion;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.view.SwitchButton;

public class SubQuestionActivity_ViewBinding implements Unbinder {
  private SubQuestionActivity target;

  public SubQuestionActivity_ViewBinding(SubQuestionActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SubQuestionActivity_ViewBinding(SubQuestionActivity target, View source) {
    this.target = target;

    // headTitleLayout is resolved through the R class imported from the uikit package, while the
    // other views use the app's own R. Each lookup throws if the view is missing or has the wrong
    // type.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.etQuestion = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.et_question, "field 'etQuestion'", EditText.class);
    target.tvCount1 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_count1, "field 'tvCount1'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.et_desc, "field 'etDesc'", EditText.class);
    target.tvCount2 = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_count2, "field 'tvCount2'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.switch_button, "field 'switchButton'", SwitchButton.class);
    target.llHow = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.ll_how, "field 'llHow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubQuestionActivity target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.etQuestion = null;
    target.tvCount1 = null;
    target.etDesc = null;
    target.tvCount2 = null;
    target.tvSubmit = null;
    target.switchButton = null;
    target.llHow = null;
  }
}

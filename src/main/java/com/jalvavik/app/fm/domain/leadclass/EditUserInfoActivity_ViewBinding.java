/*
 * Connects EditUserInfoActivity's ButterKnife-annotated fields to views. The constructors look up
 * each id in a root view and assign the typed result, and unbind sets them all back to null. The
 * field list mirrors the activity's @BindView fields, so both must change together.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  private EditUserInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so this must run after the activity's content
   * view is set.
   */
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted text
    // names the field in that error.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.et_nick_name, "field 'tvName'", EditText.class);
    target.tvProfession = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_profession_value, "field 'tvProfession'", TextView.class);
    target.tvCommpany = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_commpany, "field 'tvCommpany'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.line1 = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.line3, "field 'line3'");
    target.mListView = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.company_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later unbind hit the check above.
    this.target = null;

    target.headTitleLayout = null;
    target.tvName = null;
    target.tvProfession = null;
    target.tvCommpany = null;
    target.tvSubmit = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.mListView = null;
  }
}

/*
 * Binds QuestionTypeFragment's pager and indicator fields to views found by id in the given root
 * view, and clears those fields on unbind.
 */
package com.jalvavik.app.fm.domain.actionquestion.frm;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.app.fm.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class QuestionTypeFragment_ViewBinding implements Unbinder {
  private QuestionTypeFragment target;

  public QuestionTypeFragment_ViewBinding(QuestionTypeFragment target, View source) {
    this.target = target;

    // If a view is missing or has another type, findRequiredViewAsType throws, with the quoted
    // field name in the message.
    target.mBaseViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mBaseViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
  }

  @Override
  public void unbind() {
    QuestionTypeFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseViewPager = null;
    target.mMagicIndicator = null;
  }
}

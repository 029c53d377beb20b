/*
 * Wires ClassRankActivity's views and clicks. Each view field is looked up by ID under the source
 * view, which is the decor view by default, and the ll_all and ll_join containers both forward
 * taps to target.click. unbind clears every view field, detaches both click listeners and drops
 * the view references; it throws IllegalStateException on a second call because target is nulled
 * first.
 */
package com.jalvavik.app.fm.domain.live.jigoulive;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.qcloud.tim.uikit.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;

public class ClassRankActivity_ViewBinding implements Unbinder {
  private ClassRankActivity target;

  /**
   * Kept so that unbind can remove the listeners it set.
   */
  private View llAllView;
  private View llJoinView;

  public ClassRankActivity_ViewBinding(ClassRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassRankActivity_ViewBinding(final ClassRankActivity target, View source) {
    this.target = target;

    // headTitleLayout's ID is resolved through the imported com.tencent.qcloud.tim.uikit R class,
    // matching the activity's annotation, while every other ID uses the app's own R.
    target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_class_name, "field 'tvClassName'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvJoin = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_join, "field 'tvJoin'", TextView.class);
    target.tvDegree = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_degress, "field 'tvDegree'", TextView.class);
    target.tvClassNum = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.tv_class_num, "field 'tvClassNum'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.jalvavik.app.fm.R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.ll_all, "method 'click'");
    llAllView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a quick double tap opens
    // the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.app.fm.R.id.ll_join, "method 'click'");
    llJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClassRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTitleLayout = null;
    target.appBarLayout = null;
    target.tvClassName = null;
    target.tvAll = null;
    target.tvJoin = null;
    target.tvDegree = null;
    target.tvClassNum = null;
    target.mRecyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    llAllView.setOnClickListener(null);
    llAllView = null;
    llJoinView.setOnClickListener(null);
    llJoinView = null;
  }
}

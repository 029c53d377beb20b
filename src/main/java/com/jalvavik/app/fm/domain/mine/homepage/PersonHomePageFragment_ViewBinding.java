/*
 * Connects PersonHomePageFragment's fields and click handler to its layout, mirroring the
 * @BindView and @OnClick annotations. The constructor looks up each view by id under the root view
 * and assigns it to the fragment. For four ids it also attaches a debouncing click listener that
 * forwards to the fragment's onClick. unbind reverses this: it nulls every field and removes the
 * listeners, and it may run only once.
 */
package com.jalvavik.app.fm.domain.mine.homepage;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.view.MyNestedScrollView;
import com.jalvavik.app.fm.view.PortaitView;

public class PersonHomePageFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; a null target marks the bindings as cleared.
     */
    private PersonHomePageFragment target;

    /**
     * Keeps the four clickable views so unbind can remove their listeners after the fragment's
     * fields are cleared; two of them are not fields of the fragment.
     */
    private View view7f090bea;
    private View view7f090c69;
    private View view7f09094a;
    private View view7f09096a;

    public PersonHomePageFragment_ViewBinding(final PersonHomePageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type. The description string names the field so the error is readable.
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nesedscrollView, "field 'nestedScrollView'", MyNestedScrollView.class);
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", PortaitView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvFoucMe = Utils.findRequiredViewAsType(source, R.id.tv_focus_me, "field 'tvFoucMe'", TextView.class);
        target.tvMeFocus = Utils.findRequiredViewAsType(source, R.id.tv_me_focus, "field 'tvMeFocus'", TextView.class);
        target.tvTodayLearn = Utils.findRequiredViewAsType(source, R.id.tv_today_learn, "field 'tvTodayLearn'", TextView.class);
        target.tvWeekLearn = Utils.findRequiredViewAsType(source, R.id.tv_week_learn, "field 'tvWeekLearn'", TextView.class);
        target.tvTotalLearn = Utils.findRequiredViewAsType(source, R.id.tv_total_learn, "field 'tvTotalLearn'", TextView.class);
        target.headTitleLayout = Utils.findRequiredViewAsType(source, R.id.headTitleLayout, "field 'headTitleLayout'", HeadTitleLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
        target.tvClickFocus = Utils.findRequiredViewAsType(source, R.id.tv_click_focus, "field 'tvClickFocus'", TextView.class);
        target.tvFocusMeset = Utils.findRequiredViewAsType(source, R.id.tv_focus_me_set, "field 'tvFocusMeset'", TextView.class);
        target.tvFocusMeReset = Utils.findRequiredViewAsType(source, R.id.tv_focus_me_reset, "field 'tvFocusMeReset'", TextView.class);

        View view;
        // tv_more_records and tv_student_card are both fields and click targets, so each is looked
        // up once, cast to TextView, and given a listener.
        view = Utils.findRequiredView(source, R.id.tv_more_records, "field 'tvMoreRecords' and method 'onClick'");
        target.tvMoreRecords = Utils.castView(view, R.id.tv_more_records, "field 'tvMoreRecords'", TextView.class);
        view7f090bea = view;
        // Routes the click to the fragment's single onClick, which switches on the view id. The
        // debouncing base class suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.tv_student_card, "field 'tvStudentCard' and method 'onClick'");
        target.tvStudentCard = Utils.castView(view, R.id.tv_student_card, "field 'tvStudentCard'", TextView.class);
        view7f090c69 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        // rl_focus_me and rl_me_focus only need a click listener, so they are not cast or stored
        // on the fragment.
        view = Utils.findRequiredView(source, R.id.rl_focus_me, "method 'onClick'");
        view7f09094a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.rl_me_focus, "method 'onClick'");
        view7f09096a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    }

    @Override
    public void unbind() {
        PersonHomePageFragment target = this.target;
        // A second call throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the view hierarchy be released while the fragment object lives
        // on.
        target.nestedScrollView = null;
        target.ivUser = null;
        target.tvUserName = null;
        target.tvNumber = null;
        target.tvFoucMe = null;
        target.tvMeFocus = null;
        target.tvTodayLearn = null;
        target.tvWeekLearn = null;
        target.tvTotalLearn = null;
        target.headTitleLayout = null;
        target.appBarLayout = null;
        target.tvClickFocus = null;
        target.tvFocusMeset = null;
        target.tvFocusMeReset = null;
        target.tvMoreRecords = null;
        target.tvStudentCard = null;

        // Removing the listeners stops them holding the fragment through target.
        view7f090bea.setOnClickListener(null);
        view7f090bea = null;
        view7f090c69.setOnClickListener(null);
        view7f090c69 = null;
        view7f09094a.setOnClickListener(null);
        view7f09094a = null;
        view7f09096a.setOnClickListener(null);
        view7f09096a = null;
    }
}

/*
 * Shows a user's profile page: a header with name, avatar, learning figures and follow counts
 * loaded through the presenter, above an embedded web page for the same user. The presenter calls
 * back onHeadDataSuccess and onFocusSuccess, which fill the header and keep the type field in step
 * with the follow button label. initWidget sets up the title bar, the follow/edit button and the
 * scroll listeners, then calls setDeital to create or reload the web fragment. Whether the viewed
 * user is the signed-in account decides which labels, buttons and links appear. The app bar offset
 * drives the title bar fade.
 */
package com.jalvavik.app.fm.domain.mine.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.UrlRedirectFragment;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.mine.studentid.StudentIdCardActivity;
import com.jalvavik.app.fm.domain.mine.userInforevise.UserInfoReviseActivity;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.view.MyNestedScrollView;
import com.jalvavik.app.fm.view.PortaitView;

/**
 * Implements the contract view. mPresenter must be set through setPresenter before initData or
 * onActivityResult can load anything.
 */
public class PersonHomePageFragment extends BaseFragment implements PersonHomePageContract.View {
    @BindView(R.id.nesedscrollView)
    MyNestedScrollView nestedScrollView;
    @BindView(R.id.iv_user)
    PortaitView ivUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_focus_me)
    TextView tvFoucMe;
    @BindView(R.id.tv_me_focus)
    TextView tvMeFocus;
    @BindView(R.id.tv_today_learn)
    TextView tvTodayLearn;
    @BindView(R.id.tv_week_learn)
    TextView tvWeekLearn;
    @BindView(R.id.tv_total_learn)
    TextView tvTotalLearn;
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_click_focus)
    TextView tvClickFocus;
    @BindView(R.id.tv_focus_me_set)
    TextView tvFocusMeset;
    @BindView(R.id.tv_focus_me_reset)
    TextView tvFocusMeReset;
    @BindView(R.id.tv_student_card)
    TextView tvStudentCard;
    @BindView(R.id.tv_more_records)
    TextView tvMoreRecords;

    /**
     * Set only by setPresenter, and stays null until a presenter is built with this fragment as
     * its view.
     */
    PersonHomePageContract.Presenter mPresenter;
    /**
     * Id of the profile owner, read from the arguments in initBundle. It is compared with
     * AccountHelper.getUserId() to tell the user's own page from another user's.
     */
    private long userId;
    /**
     * Follow state of the viewed user: 1 and 2 select the two follow button labels, and a click
     * sends the other value to the presenter. Starting at 2 means a click before any data arrives
     * sends 1.
     */
    public long type = 2;

    /**
     * Last absolute app bar offset in pixels, kept so onHeadDataSuccess can choose a title that
     * matches the current collapse state.
     */
    private int offset;
    /**
     * Embedded web page, created on the first setDeital call and reused afterwards.
     */
    private UrlRedirectFragment fragment;
    /**
     * Last profile received. Until the first load it is null, and the collapsed title falls back
     * to an empty string.
     */
    private User mUser;

    /**
     * Stores the id under the "userId" argument key, which initBundle reads back; Bundle.getLong
     * returns 0 if the key is absent.
     */
    public static PersonHomePageFragment newInstance(long key) {
        PersonHomePageFragment fragment = new PersonHomePageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("userId", key);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_person_home_page;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        userId = bundle.getLong("userId");
    }

    /**
     * Points the web fragment at the profile page for userId. The path carries the current user's
     * hash, the viewed id, an own-page flag (1 or 0), the current user's id, and a level flag that
     * is 0 for level 0 or below and 1 otherwise; for example, a level 3 user viewing their own
     * page gives flags 1 and 1. The student card and records buttons are shown only on the own
     * page.
     */
    public void setDeital() {
        int isSelf = AccountHelper.getUserId() == userId ? 1 : 0;
        if (isSelf > 0) {
            tvStudentCard.setVisibility(View.VISIBLE);
            tvMoreRecords.setVisibility(View.VISIBLE);
        } else {
            tvStudentCard.setVisibility(View.GONE);
            tvMoreRecords.setVisibility(View.GONE);
        }

        // The first call adds the fragment into the fl_webview container. Later calls reuse it and
        // only load the new address, so repeated calls do not stack fragments.
        if (fragment == null) {
            String url = String.format("https://m.learning-portal.example/#/personal/home/%s/%s/%s/%s/%s",
                    AccountHelper.getUser().getHash(), userId,
                    isSelf, AccountHelper.getUserId(),
                    AccountHelper.getUser().getLevel() <= 0 ? 0 : 1);
            Log.d("setDeital", url);
            fragment = UrlRedirectFragment.newInstance(url);
            fragment.setUserId(userId);
            addFragment(R.id.fl_webview, fragment);

        } else {
            String url = String.format("https://m.learning-portal.example/#/personal/home/%s/%s/%s/%s/%s",
                    AccountHelper.getUser().getHash(), userId,
                    isSelf, AccountHelper.getUserId(),
                    AccountHelper.getUser().getLevel() <= 0 ? 0 : 1);
            fragment.setUserId(userId);
            fragment.loadUrl(url);
        }
    }

    @Override
    protected void initWidget(View root) {
        // Sets up a transparent title bar with white text and a light back arrow that finishes the
        // host activity.
        super.initWidget(root);
        headTitleLayout.setHeadBackGround(getResources().getColor(R.color.trans));
        headTitleLayout.setBackButton(R.mipmap.abc_icon_back_nav_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        headTitleLayout.getBtnRight().setTextColor(getResources().getColor(R.color.color_ffffff));
        headTitleLayout.setTitle("");
        headTitleLayout.setTitleTextColor(getResources().getColor(R.color.color_ffffff));

        setBackIconMargin(getActivity(), headTitleLayout, 1);


        // Initial labels depend on whose page it is; onHeadDataSuccess sets them again once data
        // arrives.
        if (userId == AccountHelper.getUserId()) {
            tvFocusMeset.setText("关注我的人");
            tvFocusMeReset.setText("我关注的人");
            tvClickFocus.setText("编辑");
        } else {
            tvFocusMeset.setText("关注TA的人");
            tvFocusMeReset.setText("TA关注的人");
        }

        // On the own page the button opens the profile editor. Otherwise it sends the opposite of
        // type to the presenter, so 1 sends 2 and 2 sends 1, and any other value sends nothing.
        tvClickFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userId == AccountHelper.getUserId()) {
                    BuryingPointUtils.My_Portal_Edit();
                    UserInfoReviseActivity.start(getActivity());
                } else {
                    if (type == 1) {
                        mPresenter.focusOrUnFocusOther(2);
                    } else if (type == 2) {
                        mPresenter.focusOrUnFocusOther(1);
                    }
                }
            }
        });
        // Passes "reached the bottom" from the outer scroll view to the web fragment, which the
        // setDeital call below creates.
        nestedScrollView.setOnScrollBottomListener(new MyNestedScrollView.onScrollBottomListener() {
            @Override
            public void scrollToBottom() {
                fragment.scrollToBottom();
            }
        });
        setDeital();


        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Up to dip2px(90) pixels of offset, alpha is offset / dip2px(143) × 255, with a
                // light back arrow and no title; for example, offset 200 px with dip2px(143) at
                // 400 gives 0.5 and alpha 127. Past that, the bar turns opaque white with a dark
                // arrow and dark text and shows the user's name. The status bar gets the same
                // colour in both cases.
                offset = Math.abs(verticalOffset);
                if (Math.abs(verticalOffset) <= DensityUtil.dip2px(90)) {
                    float jb = Math.abs(verticalOffset) / (float) (DensityUtil.dip2px(143));
                    float ag = (255 * jb);
                    headTitleLayout.getIvBack().setImageResource(R.mipmap.abc_icon_back_nav_light);
                    headTitleLayout.setHeadBackGround(Color.argb((int) ag, 255, 255, 255));
                    headTitleLayout.setTitleTextColor(Color.argb(255, 255, 255, 255));
                    headTitleLayout.getBtnRight().setTextColor(Color.argb(255, 255, 255, 255));
                    NewStatusUtil.setStatusBarNoResoureColor(getActivity(), Color.argb((int) ag, 255, 255, 255));
                    headTitleLayout.setTitle("");

                } else {
                    headTitleLayout.setTitleTextColor(BaseApplication.context().getResources().getColor(R.color.color_333333));
                    headTitleLayout.getIvBack().setImageResource(R.mipmap.abc_icon_back_nav_dark);
                    headTitleLayout.setHeadBackGround(Color.argb(255, 255, 255, 255));
                    headTitleLayout.getBtnRight().setTextColor(BaseApplication.context().getResources().getColor(R.color.color_333333));
                    headTitleLayout.setTitle(null != mUser ? mUser.getName() : "");
                    NewStatusUtil.setStatusBarNoResoureColor(getActivity(), Color.argb(255, 255, 255, 255));
                }

            }
        });

    }


    @Override
    protected void initData() {
        super.initData();
        // Skips loading when no presenter has been attached yet.
        if (null == mPresenter) return;
        mPresenter.loadData();
    }

    /**
     * 获取到数据信息的方法
     */
    @Override
    public void onHeadDataSuccess(User user) {
        // Fills the header from the loaded profile and keeps mUser for the collapsed title.
        mUser = user;
        tvUserName.setText(user.getName());
        // Today and total are strings parsed with Long.parseLong, which throws
        // NumberFormatException on null or non-numeric text; the weekly value is already a number.
        // Integer division truncates: 3725 / 60 shows 62, and a total of 7300 / 3600 shows 2.
        // Spaces pad each number.
        tvTodayLearn.setText(" " + String.valueOf(Long.parseLong(user.getReals_today()) / 60) + " ");
        tvWeekLearn.setText(" " + String.valueOf(user.getReals_week() / 60) + " ");
        tvTotalLearn.setText(" " + String.valueOf(Long.parseLong(user.getReals_total()) / 3600) + " ");
        tvFoucMe.setText(String.valueOf(user.getFocused_num()));
        tvMeFocus.setText(String.valueOf(user.getFocus_num()));
        // Shows userId from the arguments, not a field of the loaded profile.
        tvNumber.setText(String.valueOf("学号：" + userId));

        // The default avatar is shown while the image loads and if loading fails.
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default);
        getImgLoader().load(user.getFace()).apply(options).into(ivUser);

        if (userId == AccountHelper.getUserId()) {
            tvClickFocus.setText("编辑");
            tvFocusMeset.setText("关注我的人");
            tvFocusMeReset.setText("我关注的人");
        } else {
            tvFocusMeset.setText("关注TA的人");
            tvFocusMeReset.setText("TA关注的人");

            // Copies the server's follow state into type so the next click sends the opposite.
            // Values other than 1 or 2 leave the label unchanged but are still stored.
            if (user.getTypeed() == 1) {
                tvClickFocus.setText("取消关注");
            } else if (user.getTypeed() == 2) {
                tvClickFocus.setText("关注");
            }
            type = user.getTypeed();
        }
        // Matches the title to the current collapse state, since data can arrive after the user
        // has already scrolled.
        if (this.offset <= DensityUtil.dip2px(90)) {
            headTitleLayout.setTitle("");
        } else {
            headTitleLayout.setTitle(null != mUser ? mUser.getName() : "");
        }
    }

    @Override
    public void onFocusSuccess(int type) {
        // The presenter reports only 1 or 2. The label and type follow the confirmed state, not
        // the value the click sent.
        if (type == 1) {
            tvClickFocus.setText("取消关注");
        } else if (type == 2) {
            tvClickFocus.setText("关注");
        }
        this.type = type;
    }

    @Override
    public void setPresenter(PersonHomePageContract.Presenter presenter) {
        // Called from the presenter's constructor, which is what connects the two.
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int errorId) {

    }

    @OnClick({R.id.rl_me_focus, R.id.rl_focus_me, R.id.tv_student_card,R.id.tv_more_records})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_me_focus:
                BuryingPointUtils.My_Portal_Targets();
                // The second argument selects the list: 0 for rl_me_focus and 1 for rl_focus_me,
                // both for userId.
                FocusListActivity.start(this, 0, userId);
                break;
            case R.id.rl_focus_me:
                BuryingPointUtils.My_Portal_Followers();
                FocusListActivity.start(this, 1, userId);
                break;
            case R.id.tv_student_card:
                StudentIdCardActivity.start(getBaseActivity());
                break;
            case R.id.tv_more_records:
                BuryingPointUtils.My_Portal_History();
                // Opens the records page in a separate activity with an empty title. The address
                // carries the login token and the viewed user id.
                String url = String.format("https://m.learning-portal.example/#/personal/record/%s/%s",
                        AccountHelper.getToken(), userId);
                UrlRedirectActivity.start(getActivity(), "", url);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the header whenever an activity returns a result here, whatever the request or
        // result code, so edits made elsewhere show up.
        super.onActivityResult(requestCode, resultCode, data);
        if (null == mPresenter) return;
        mPresenter.loadData();
    }

}

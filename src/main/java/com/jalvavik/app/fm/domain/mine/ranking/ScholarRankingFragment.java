/*
 * Builds a user's ranking screen from one fetch of "/api/personal/ranking-info". A successful
 * response fills the visible header, then fills a second copy of the header that is used for the
 * share image. It then builds three child ranking pages in a ViewPager with a tab strip, and
 * selects the middle page. Selecting a page refreshes a bottom bar with the user's own rank on
 * that page. The share button asks for storage write permission, draws the scroll view into a
 * bitmap, compresses it and saves it as a PNG, then opens a share dialog. scholarRankingBean,
 * fragments and tabBeans are filled only in the response callback, and the page and share handlers
 * wait on scholarRankingBean.
 */
package com.jalvavik.app.fm.domain.mine.ranking;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.ExtraRankBean;
import com.jalvavik.app.fm.bean.ScholarRankingBean;
import com.jalvavik.app.fm.bean.ScholarRankingChildBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.mine.transcript.TranScriptActivity;
import com.jalvavik.app.fm.domain.share.SholarShareDialog;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.utils.QrCodeUtils;
import com.jalvavik.app.fm.view.PortaitView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * In initWidget the title bar is configured, the fetch starts, the share-card views are looked up
 * and the QR code is set. Everything that needs server data (header text, tabs, pages, indicator,
 * bottom bar) is built later from the response callback in getRankingInfo.
 */
public class ScholarRankingFragment extends BaseFragment {
    @BindView(R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;
    @BindView(R.id.tv_score_head)
    TextView tvScoreHead;
    @BindView(R.id.tv_time_head)
    TextView tvTimeHead;
    @BindView(R.id.iv_user_top)
    PortaitView ivUserTop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.viewpager)
    ViewPager mBaseViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.appBar)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_ranking)
    ImageView ivRanking;
    @BindView(R.id.tv_ranking)
    TextView tvRanking;
    @BindView(R.id.iv_user_mine)
    ImageView ivUser;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.iv_ruler)
    ImageView ivRuler;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    /**
     * Content that getBitmapByView draws into the share image. It is looked up in initWidget with
     * findView, not bound, and the share handler checks it for null before use.
     */
    private NestedScrollView nestedScrollView;

    /**
     * Child ranking pages, one per entry of tabBeans and in the same order. The list is filled in
     * the response callback and shared with the pager adapter through getPagers. initBottomData
     * casts each entry to ScholarRankingChildFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles. Their order fixes the page positions 0..2 used by the tab-click events and by
     * getTitleWeight. initBottomData also matches these exact strings to decide which page is
     * showing.
     */
    private List<String> tabBeans = new ArrayList<>();

    /**
     * Null until a response with non-null radio info arrives. initBottomData and the share handler
     * both return early while it is null.
     */
    private ScholarRankingBean scholarRankingBean;

    /**
     * Arguments are an empty Bundle, and initBundle only delegates to the base class, so the
     * fragment needs no input.
     */
    public static ScholarRankingFragment newInstance() {
        ScholarRankingFragment fragment = new ScholarRankingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scholar_ranking;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
    }

    /**
     * The title bar starts with a transparent background and the light back icon. These match the
     * fully expanded app bar and are changed later by the offset listener in initMagicIndicator.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        headTitleLayout.setHeadBackGround(getResources().getColor(R.color.trans));
        headTitleLayout.setBackButton(R.mipmap.abc_icon_back_nav_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Starts the ranking fetch. Tabs, pages and header values appear only when its callback
        // accepts a response.
        getRankingInfo();
        // The right menu item logs an event, then opens TranScriptActivity.
        headTitleLayout.setRightMenu(-1, "班内排名", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryingPointUtils.Rank_Class();
                TranScriptActivity.start(getActivity());
            }
        });
        ivRuler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryingPointUtils.Rank_Rules();
                // The rules page address is built with a fixed article id. The same string is
                // passed to UrlRedirectActivity as both of its arguments.
                String sholarRule = String.format("https://m.ranking-app.example/#/article?id=%s&showtitle=1", "835");
                UrlRedirectActivity.start(getActivity(),sholarRule,sholarRule);
            }
        });
        headTitleLayout.getBtnRight().setTextColor(getResources().getColor(R.color.color_ffffff));
        headTitleLayout.setTitle("学霸排行榜");
        headTitleLayout.setTitleTextColor(getResources().getColor(R.color.color_ffffff));
        setBackIconMargin(getActivity(), headTitleLayout, 1);
        // Views of the share card are found by id here, not by @BindView. initSharePic fills them
        // with the same data as the visible header, in their own layout.
        nestedScrollView = (NestedScrollView) findView(R.id.scroll_view_root);
        ivUserTopShare = (PortaitView) findView(R.id.iv_user_top_share);
        tvNameShare = (TextView) findView(R.id.tv_name_share);
        tvIntroShare = (TextView) findView(R.id.tv_intro_share);
        tvTimeHeadShare = (TextView) findView(R.id.tv_time_head_share);
        tvScoreHeadShare = (TextView) findView(R.id.tv_score_head_share);
        ivQrCode = (ImageView) findView(R.id.iv_qrCode);
       // The invite QR code is generated once per widget setup. If getQrCode fails it returns
       // null, and the ImageView is then given no bitmap.
       ivQrCode.setImageBitmap( getQrCode());

    }

    private ImageView ivQrCode;

    /**
     * Builds the invite link from the current user id and fixed path segments. It encodes the link
     * into a square bitmap of 400 dp per side. Any exception is printed and null is returned, so
     * callers must accept a null bitmap.
     */
    public Bitmap getQrCode() {
        String inviteUrl = String.format("https://m.ranking-app.example/#/invite/%s/%s/%s/%s", AccountHelper.getUserId(), "spokesman", "0", "wx");
        try {
            Bitmap bitmap = QrCodeUtils.Create2DCode(inviteUrl, DensityUtil.dip2px(400), DensityUtil.dip2px(400));
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * The avatar and name come from AccountHelper's current user, not from the response. If the
     * face URL or name is empty, the matching view keeps its previous content. Glide uses the
     * application context, so the load is tied to the application and not to this fragment. The
     * default avatar is used both as placeholder and on error.
     */
    private void initHeadData(ScholarRankingBean scholarRankingBean) {
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default);
        if (!TextUtils.isEmpty(AccountHelper.getUser().getFace())) {
            Log.d("getUser", AccountHelper.getUser().getFace());
            Glide.with(BaseApplication.context())
                    .load(AccountHelper.getUser().getFace())
                    .apply(options).into(ivUserTop);
        }
        if (!TextUtils.isEmpty(AccountHelper.getUser().getName())) {

            tvName.setText(AccountHelper.getUser().getName());
        }
        // Time, score and intro are filled only when the response carries the user's own info.
        // They share one try block, so a null further in, such as a missing radio, stops the
        // remaining fields from being set.
        if (scholarRankingBean.getMyInfo() != null) {
            try {
                // The server time is scaled by 1000L to milliseconds in long arithmetic before
                // DateUtil.toMinutes converts it. "分钟" is then appended. If toMinutes returned 90,
                // the text would be "90分钟".
                String times = String.valueOf(DateUtil.toMinutes(scholarRankingBean.getMyInfo().getTime() * 1000L) + "分钟");
                SpannableString spannableString = new SpannableString(times);

                // The unit suffix is located so that only the unit gets a smaller style. For
                // "90分钟", findIndex is 2 and the span covers characters 2 to 4.
                int findIndex = spannableString.toString().indexOf("分钟");
                // A span is placed at this position only if the text contains "小时".
                int hourIndex = spannableString.toString().indexOf("小时");

                if (findIndex >= 0) {
                    // ClickableSpan is used only for its updateDrawState hook, and onClick does
                    // nothing. The unit is drawn at 10 dp, normal weight, color_333333 and with no
                    // underline, while the number keeps the TextView's own style.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // TextPaint.setTextSize takes pixels, so the 10 dp value is converted
                            // with dip2px first.
                            ds.setTextSize(DensityUtil.dip2px(10));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                            ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                            ds.setUnderlineText(false);
                        }
                    }, findIndex, findIndex + "分钟".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                if (hourIndex >= 0) {
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(DensityUtil.dip2px(10));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                            ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                            ds.setUnderlineText(false);
                        }
                    }, hourIndex, hourIndex + "时".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                tvTimeHead.setText(spannableString);
                // The score gets "分" appended, and the first "分" is shrunk. For a score of 85, the
                // text is "85分", findIndex2 is 2, and the span covers character 2 only.
                String score = String.valueOf(scholarRankingBean.getMyInfo().getScore() + "分");
                SpannableString spannableString2 = new SpannableString(score);
                int findIndex2 = spannableString2.toString().indexOf("分");
                if (findIndex2 >= 0) {
                    spannableString2.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(DensityUtil.dip2px(10));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                            ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                            ds.setUnderlineText(false);
                        }
                    }, findIndex2, findIndex2 + "分".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                tvScoreHead.setText(spannableString2);

                // The intro is the radio title in 《》, then "｜", then the start time as yyyy.MM.dd,
                // " ~ ", and the end time as MM.dd. Both times come from the server in seconds and
                // are scaled to milliseconds first.
                tvIntro.setText("《" + scholarRankingBean.getRadioInfo().getRadio().getTitle() + "》" + "｜"
                        + DateUtil.longToString(scholarRankingBean.getRadioInfo().getStart_time() * 1000L, "yyyy.MM.dd") + " ~ " +
                        DateUtil.longToString(scholarRankingBean.getRadioInfo().getEnd_time() * 1000L, "MM.dd")
                );
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Must run after the pager adapter is set and tabBeans is filled. The response callback calls
     * it in that order, and the navigator reads the tab count from tabBeans when it is attached.
     */
    private void initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        // In adjust mode the titles share the full width in proportion to getTitleWeight, instead
        // of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabBeans == null ? 0 : tabBeans.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(tabBeans.get(index));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_333333));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme_text_color));
                simplePagerTitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // A tab tap logs an event chosen by position (0, 1 or 2), then switches the pager.
                // Swipes reach the indicator through the ViewPagerHelper.bind call below.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (index == 0) {
                            BuryingPointUtils.Rank_Personalhour();
                        } else if (index == 1) {
                            BuryingPointUtils.Rank_Personalscore();
                        } else if (index == 2) {
                            BuryingPointUtils.Rank_Classscore();
                        }
                        mBaseViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Weights 1, 2 and 1 give a total of 4. The middle tab takes half the width and
                // each side tab a quarter. Any index other than 0 or 2 gets weight 2.
                if (index == 0) {
                    return 1.0f;
                } else if (index == 2) {
                    return 1.0f;
                } else {
                    return 2.0f;
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn under the selected title. Selection is shown only by the
                // title's selected color.
                return null;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers are drawn only between titles, inset 10 dp at the top and bottom, using the
        // simple_splitter drawable.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getActivity(), 10));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        // This listener is added before the response callback calls setCurrentItem(1). The move
        // from page 0 fires onPageSelected(1), so the bottom bar is filled for the first page
        // shown.
        mBaseViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                initBottomData(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        ViewPagerHelper.bind(mMagicIndicator, mBaseViewPager);
        // Fades the title bar as the app bar collapses, based on how far it has scrolled.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Within the first 200 dp of collapse, alpha is 255 times the collapsed fraction.
                // With dip2px(200) = 600 px and an offset of -300, the ratio is 0.5 and alpha is
                // 127 after the int cast. This alpha applies to the bar background, the title text
                // and the status bar, all white.
                if (Math.abs(verticalOffset) <= DensityUtil.dip2px(200)) {
                    float ratio = (float) Math.abs(verticalOffset) / (float) DensityUtil.dip2px(200);
                    float alpha = 255 * ratio;

                    headTitleLayout.getIvBack()
                            .setImageResource(R.mipmap.abc_icon_back_nav_light);
                    headTitleLayout.setHeadBackGround(Color.argb((int) alpha, 255, 255, 255));
                    headTitleLayout.setTitleTextColor(Color.argb((int) alpha, 255, 255, 255));
                    // The right button stays fully opaque white throughout this range, whatever
                    // the alpha.
                    headTitleLayout.getBtnRight().setTextColor(Color.argb((int) 255, 255, 255, 255));


                    NewStatusUtil.setStatusBarNoResoureColor(getActivity(), Color.argb((int) alpha, 255, 255, 255));
                } else {

                    headTitleLayout.setTitleTextColor(BaseApplication.context().
                            getResources().getColor(R.color.color_333333));
                    headTitleLayout.getIvBack()
                            .setImageResource(R.mipmap.abc_icon_back_nav_dark);
                    headTitleLayout.setHeadBackGround(Color.argb((int) 255, 255, 255, 255));
                    headTitleLayout.getBtnRight()
                            .setTextColor(BaseApplication.context().
                                    getResources().getColor(R.color.color_333333));
                    NewStatusUtil.setStatusBarNoResoureColor(getActivity(), Color.argb((int) 255, 255, 255, 255));

                }


            }
        });
    }

    /**
     * Returns the field itself, not a copy, so the pager adapter and this fragment work on the
     * same list.
     */
    protected List<Fragment> getPagers() {
        return fragments;
    }

    protected List<String> getTagBean() {
        return tabBeans;
    }

    /**
     * Sends an empty parameter map. DialogNetCallBack with JsonGenericsSerializator parses the
     * reply into ScholarRankingBean.
     */
    public void getRankingInfo() {
        Map<String, String> params = new HashMap<>();
        ApiService.getAsync(true, "/api/personal/ranking-info", params,
                new DialogNetCallBack<ScholarRankingBean>(new JsonGenericsSerializator(),
                        getActivity(), false) {
                    @Override
                    public void onResponse(ScholarRankingBean response, boolean isCache, int id) {
                        // A response is used only if it and its radio info are non-null. Otherwise
                        // nothing is built and the screen stays without tabs or pages. isCache is
                        // not looked at.
                        if (response != null && response.getRadioInfo() != null) {
                            scholarRankingBean = response;
                            initHeadData(scholarRankingBean);

                            // The order matters. The header and share card are filled first, then
                            // the tab titles and one child page per title are created, then the
                            // adapter and indicator are set, and the middle page is selected last.
                            initSharePic(scholarRankingBean);
                            tabBeans.add("学习时长");
                            tabBeans.add("学习成绩");
                            tabBeans.add("班级排名");
                            for (String title : tabBeans) {
                                // Each child page gets the radio id from the response and its tab
                                // title, which later lets initBottomData tell the pages apart.
                                ExtraRankBean extraRankBean = new ExtraRankBean();
                                extraRankBean.setId(response.getRadioInfo().getRadio_id());
                                extraRankBean.setTitle(title);
                                fragments.add(ScholarRankingChildFragment.newInstance(extraRankBean));
                            }
                            // Uses the child fragment manager because the pages live inside this
                            // fragment.
                            BaseViewPagerAdapter fragmentPageAdapter = new BaseViewPagerAdapter(getChildFragmentManager(), getPagers());
                            mBaseViewPager.setAdapter(fragmentPageAdapter);
                            initMagicIndicator();
                            // Selects "学习成绩" with a smooth scroll. Because this changes the page
                            // from 0, onPageSelected runs and fills the bottom bar.
                            mBaseViewPager.setCurrentItem(1, true);

                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        super.onError(call, response, e, id);
                    }
                },
                getActivity());
    }

    /**
     * Fills the share card like initHeadData, with two differences. The hour span searches only
     * "时", and the intro shows the term and class instead of the date range. The whole method runs
     * in one try block.
     */
    public void initSharePic(ScholarRankingBean scholarRankingBean) {
        try {
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default);
            if (!TextUtils.isEmpty(AccountHelper.getUser().getFace())) {
                Log.d("getUser", AccountHelper.getUser().getFace());
                Glide.with(BaseApplication.context())
                        .load(AccountHelper.getUser().getFace())
                        .apply(options).into(ivUserTopShare);
            }
            if (!TextUtils.isEmpty(AccountHelper.getUser().getName())) {

                tvNameShare.setText(AccountHelper.getUser().getName());
            }
            if (scholarRankingBean.getMyInfo() != null) {
                // Uses the same seconds-to-milliseconds scaling and "分钟" suffix as the visible
                // header.
                String times = String.valueOf(DateUtil.toMinutes(scholarRankingBean.getMyInfo().getTime() * 1000L) + "分钟");
                SpannableString spannableString = new SpannableString(times);
                int findIndex = spannableString.toString().indexOf("分钟");
                int hourIndex = spannableString.toString().indexOf("时");

                if (findIndex >= 0) {
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(DensityUtil.dip2px(10));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                            ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                            ds.setUnderlineText(false);
                        }
                    }, findIndex, findIndex + "分钟".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                if (hourIndex >= 0) {
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(DensityUtil.dip2px(10));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                            ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                            ds.setUnderlineText(false);
                        }
                    }, hourIndex, hourIndex + "时".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                String score = String.valueOf(scholarRankingBean.getMyInfo().getScore() + "分");
                SpannableString spannableString2 = new SpannableString(score);
                int findIndex2 = spannableString2.toString().indexOf("分");
                if (findIndex2 >= 0) {
                    spannableString2.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setTextSize(DensityUtil.dip2px(10));
                            ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                            ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                            ds.setUnderlineText(false);
                        }
                    }, findIndex2, findIndex2 + "分".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }


                // Score and time are set before the intro. A missing term or class on the next
                // line throws and is caught after these two fields are already filled.
                tvScoreHeadShare.setText(spannableString2);
                tvTimeHeadShare.setText(spannableString);
                // Produces "《title》｜第{term_id}期 · {class name}" from the radio title and the
                // user's term info.
                tvIntroShare.setText("《" + scholarRankingBean.getRadioInfo().getRadio().getTitle() + "》" + "｜" + "第" + scholarRankingBean.getTermUserInfo().getTerm_id() + "期 · " + scholarRankingBean.getTermUserInfo().getTermClass().getName());


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Share-card views, assigned by findView in initWidget and filled by initSharePic.
     */
    private PortaitView ivUserTopShare;
    private TextView tvNameShare;
    private TextView tvIntroShare;
    private TextView tvTimeHeadShare;
    private TextView tvScoreHeadShare;

    /**
     * Hides the bottom bar first. It stays hidden if data is missing, if anything below throws, or
     * on the class-ranking page. The page's own rank info is computed by the child fragment from
     * the shared response.
     */
    public void initBottomData(int i) {
        llRoot.setVisibility(View.GONE);
        if (scholarRankingBean == null) {
            return;
        }
        try {
            // Any ClassCastException or IndexOutOfBoundsException here is caught at the end,
            // leaving the bar hidden.
            ScholarRankingChildFragment childFragment = (ScholarRankingChildFragment) fragments.get(i);
            ExtraRankBean extraRankBean = childFragment.getExtraRankBean();
            ScholarRankingChildBean myRankingInfo = childFragment.getMyRankingInfo(scholarRankingBean);
            if (extraRankBean != null && myRankingInfo != null) {
                // Ranks 1 to 3 show a medal image and hide the number. Any other value, including
                // 0, shows the text view instead.
                switch (String.valueOf(myRankingInfo.getRank())) {
                    case "1":
                        ivRanking.setImageResource(R.mipmap.mine_icon_performance_top1);
                        ivRanking.setVisibility(View.VISIBLE);
                        tvRanking.setVisibility(View.GONE);
                        break;
                    case "2":
                        ivRanking.setImageResource(R.mipmap.mine_icon_performance_top2);
                        ivRanking.setVisibility(View.VISIBLE);
                        tvRanking.setVisibility(View.GONE);
                        break;
                    case "3":
                        ivRanking.setImageResource(R.mipmap.mine_icon_performance_top3);
                        ivRanking.setVisibility(View.VISIBLE);
                        tvRanking.setVisibility(View.GONE);
                        break;

                    default:
                        ivRanking.setVisibility(View.GONE);
                        tvRanking.setVisibility(View.VISIBLE);
                        break;

                }
                // Pages are identified by exact title match, so these strings must stay in step
                // with the titles added in getRankingInfo.
                if ("学习时长".equals(extraRankBean.getTitle())) {
                    llRoot.setVisibility(View.VISIBLE);
                    RequestOptions options = RequestOptions.placeholderOf(R.mipmap.user_head_default)
                            .error(R.mipmap.user_head_default);
                    if (myRankingInfo.getUser() != null) {
                        Log.d("getUser", String.valueOf(myRankingInfo.getUser().getFace()));
                        Glide.with(BaseApplication.context())
                                .load(myRankingInfo.getUser().getFace())
                                .apply(options).into(ivUser);
                        // The name label is always "我" when user info is present, whatever the
                        // user's real name.
                        tvUserName.setText("我");
                    }
                    // A positive rank is shown as a number at 17 sp. Zero or negative shows "未上榜"
                    // at 14 sp. For ranks 1 to 3 the text is set even though the view was hidden
                    // above.
                    if (myRankingInfo.getRank() > 0) {
                        tvRanking.setTextSize(17);
                        tvRanking.setText(String.valueOf(myRankingInfo.getRank()));

                    } else {
                        tvRanking.setTextSize(14);
                        tvRanking.setText("未上榜");
                    }
                    // The time text comes from DateUtil.formatLongToTimeStr. The first "时" and the
                    // first "分" in it each get the small unit style, if present.
                    String times = DateUtil.formatLongToTimeStr(myRankingInfo.getTimes());
                    SpannableString spannableString = new SpannableString(times);
                    int hourIndex = spannableString.toString().indexOf("时");
                    int scoreIndex = spannableString.toString().indexOf("分");
                    if (hourIndex >= 0) {
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setTextSize(DensityUtil.dip2px(10));
                                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                                ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                                ds.setUnderlineText(false);
                            }
                        }, hourIndex, hourIndex + "时".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    if (scoreIndex >= 0) {
                        spannableString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View textView) {

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setTextSize(DensityUtil.dip2px(10));
                                ds.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                                ds.setColor(XDJYApplication.context().getResources().getColor(R.color.color_333333));
                                ds.setUnderlineText(false);
                            }
                        }, scoreIndex, scoreIndex + "分".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    tvScore.setText(spannableString);
                } else if ("学习成绩".equals(extraRankBean.getTitle())) {
                    llRoot.setVisibility(View.VISIBLE);
                    RequestOptions options = RequestOptions.placeholderOf(R.mipmap.user_head_default)
                            .error(R.mipmap.user_head_default);
                    if (myRankingInfo.getUser() != null) {
                        Glide.with(BaseApplication.context())
                                .load(myRankingInfo.getUser().getFace())
                                .apply(options).into(ivUser);
                        tvUserName.setText("我");
                    }
                    if (myRankingInfo.getRank() > 0) {
                        tvRanking.setTextSize(17);
                        tvRanking.setText(String.valueOf(myRankingInfo.getRank()));

                    } else {
                        tvRanking.setTextSize(14);
                        tvRanking.setText("未上榜");
                    }
                    // On the score page the bar shows the plain score, with no unit and no span.
                    tvScore.setText(String.valueOf(myRankingInfo.getScore()));
                } else if ("班级排名".equals(extraRankBean.getTitle())) {
                    // The class-ranking page never shows the personal bottom bar.
                    llRoot.setVisibility(View.GONE);
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sharing needs WRITE_EXTERNAL_STORAGE. The explain-reason callback is empty, so no rationale
     * is shown before the request. Permanently denied cases get a settings dialog with the "允许"
     * and "取消" buttons. Any denial shows a toast.
     */
    @OnClick({R.id.tv_share,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                PermissionX.init(this)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                            @Override
                            public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                            }
                        })
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(@NonNull ForwardScope scope,
                                                            @NonNull List<String> deniedList) {
                                scope.showForwardToSettingsDialog(
                                        deniedList,
                                        getString(R.string.WRITE_SETTING_STORAGE),
                                        "允许",
                                        "取消"
                                );
                            }

                        })
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, @NonNull List<String> grantedList,
                                                 @NonNull List<String> deniedList) {
                                if (allGranted) {
                                    BuryingPointUtils.Rank_Share_1();
                                    if (nestedScrollView != null) {
                                        // The share dialog is built from the response, so nothing
                                        // happens before data has loaded.
                                        if (scholarRankingBean == null) {
                                            return;
                                        }
                                        // The full scroll content is captured, compressed, then
                                        // written to disk. The saved file path is passed to the
                                        // dialog as the image to share.
                                        Bitmap bitmap = compressImage(getBitmapByView(nestedScrollView));
                                        String imgUrl = savePic(bitmap);
                                        SholarShareDialog shareDialog = new SholarShareDialog(
                                                getActivity(), scholarRankingBean)
                                                .shareType("img")
                                                .imageUrl(imgUrl)
                                                .with();
                                        shareDialog.show();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * The bitmap height is the sum of the scroll view's children, so it covers the whole
     * scrollable content and not just the visible part. RGB_565 uses 2 bytes per pixel and has no
     * alpha. A 1080 x 5000 capture takes 10,800,000 bytes.
     */
    public Bitmap getBitmapByView(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * Encodes to JPEG at quality 100, then re-encodes while the result is over 1000 KB. Quality
     * drops by 10 after each pass. The first loop pass repeats quality 100 because the decrement
     * comes after the encode.
     */
    public Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // The size check uses integer division, so the loop stops once the size is below 1001 x
        // 1024 = 1,025,024 bytes. For example, 1,024,000 bytes gives 1000, which is not above
        // 1000.
        while (baos.toByteArray().length / 1024 > 1000) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The JPEG bytes are decoded back into a Bitmap, so the compression loss stays in the
        // image later saved as PNG.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Writes to a "Pictures" folder under the external storage root. The file name is a
     * yyyy-MM-dd_HH-mm-ss timestamp plus "__scholarranking.png". Locale.US keeps the timestamp
     * digits in ASCII.
     */
    public String savePic(Bitmap bitmap) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        File file = Environment.getExternalStorageDirectory();
        // If the storage root is not a directory, mkdir is tried and any exception is only
        // printed.
        if (!file.isDirectory()) {
            try {
                file.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String fname = file.getAbsolutePath() + "/Pictures/" + s.format(new Date()) + "__scholarranking.png";
        File f = new File(fname);
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even if writing failed, so callers get a name that may point to no
        // file.
        return fname;
    }

    /**
     * A non-static inner adapter that holds the list it is given, the same list as getPagers
     * returns. Pages are therefore whatever that list contains when the pager asks for them.
     */
    public class BaseViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public BaseViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // If the position is out of range, the exception is printed and null is returned
            // instead of a page.
            try {
                return fragments.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

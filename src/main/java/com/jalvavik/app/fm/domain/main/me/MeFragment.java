/*
 * Builds the user's personal-centre screen: a profile header, learning statistics, programme
 * badges, a promo overlay and a large grid of entries that open other screens or web pages. Data
 * arrives through ApiService.getAsync callbacks. The user reply is stored with
 * AccountHelper.updateUserCache, then read back and drawn by setUI, which itself starts two more
 * requests (pending-lesson count and school auth status). initData, onResume, onHiddenChanged,
 * onActivityResult and an EventBus event all trigger refreshes, so the same requests can run
 * several times for one visit and their replies can land in any order. Clock-in is a chain,
 * clockIn → sharePic → layoutClockin → share dialog, that passes data through the clockInBean
 * field.
 */
package com.jalvavik.app.fm.domain.main.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.sahasbhop.apngview.ApngDrawable;
import com.github.sahasbhop.apngview.ApngImageLoader;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.BuryingPointBean;
import com.jalvavik.app.fm.bean.ClockInBean;
import com.jalvavik.app.fm.bean.CommonParam;
import com.jalvavik.app.fm.bean.CompanyClassBean;
import com.jalvavik.app.fm.bean.MessageRootBean;
import com.jalvavik.app.fm.bean.PayBean;
import com.jalvavik.app.fm.bean.ProgressNumber;
import com.jalvavik.app.fm.bean.SchoolMasterStatusBean;
import com.jalvavik.app.fm.bean.StudentFlagBean;
import com.jalvavik.app.fm.bean.TermBean;
import com.jalvavik.app.fm.bean.TermUserInfo;
import com.jalvavik.app.fm.bean.User;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.ClockInShareDialog;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.account.login.ZxingLoginActivity;
import com.jalvavik.app.fm.domain.download.DownloadActivity;
import com.jalvavik.app.fm.domain.invite.InviteFriendActivity;
import com.jalvavik.app.fm.domain.mine.addressbook.AddressBookActivity;
import com.jalvavik.app.fm.domain.mine.certificate.CertificatesActivity;
import com.jalvavik.app.fm.domain.mine.credits.CreditsActivity;
import com.jalvavik.app.fm.domain.mine.exam.EvaluateActvity;
import com.jalvavik.app.fm.domain.mine.graduation.GraduationCertificateActivity;
import com.jalvavik.app.fm.domain.mine.homepage.PersonHomePageActivtiy;
import com.jalvavik.app.fm.domain.mine.invoice.InVoiceActivity;
import com.jalvavik.app.fm.domain.mine.letteradmission.LetterAdmissionActivity;
import com.jalvavik.app.fm.domain.mine.message.MessageActivity;
import com.jalvavik.app.fm.domain.mine.order.OrderActivity;
import com.jalvavik.app.fm.domain.mine.otheractivity.DemoEnterActivity;
import com.jalvavik.app.fm.domain.mine.partnertools.PartnerActivity;
import com.jalvavik.app.fm.domain.mine.ranking.ScholarRankingActivity;
import com.jalvavik.app.fm.domain.mine.rateoflearning.RateOfLearningActivity;
import com.jalvavik.app.fm.domain.mine.setting.SettingActivity;
import com.jalvavik.app.fm.domain.pay.PayActivity;
import com.jalvavik.app.fm.domain.player.media.AudioService;
import com.jalvavik.app.fm.domain.player.media.AudioServiceManager;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.purchased.PurchasedActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.JumpUtils;
import com.jalvavik.app.fm.utils.MessageEvent;
import com.jalvavik.app.fm.utils.QrCodeUtils;
import com.jalvavik.app.fm.utils.SchoolMasterGoToUtil;
import com.jalvavik.app.fm.utils.StringUtils;
import com.jalvavik.app.fm.utils.ToastUtils;
import com.jalvavik.app.fm.view.XDJYScrollView;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatVideoHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MeFragment extends BaseFragment {


    /**
     * Extra key that onActivityResult reads from the scanner's result Intent to get the decoded
     * text. REQUEST_CODE_SCAN pairs goScan's startActivityForResult with that branch.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    //二维码
    private static final int REQUEST_CODE_SCAN = 1001;
    private static final int RC_EXTERNAL_STORAGE = 4;
    private static final int RC_EXTERNAL_CAMER = 5;
    /**
     * Unlike every other binding here, this id comes from a library module's R class, so the
     * fragment_me layout must contain a view carrying that exact id.
     */
    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    @BindView(R.id.tv_titles)
    TextView tvTitle;

    @BindView(R.id.iv_online_emba)
    ImageView ivOnlineEmba;

    @BindView(R.id.iv_school_master_emba)
    ImageView ivSchoolMasterEmba;

    @BindView(R.id.iv_essential_emba)
    ImageView ivEssentialEmba;

    @BindView(R.id.rv_online)
    RecyclerView rvOnlineEMBA;

    @BindView(R.id.scroll_view)
    XDJYScrollView scrollView;

    @BindView(R.id.tv_continue_learn)
    TextView tvContinueLearn;

    @BindView(R.id.tv_today_learn)
    TextView tvTodayLearn;

    @BindView(R.id.tv_total_learn)
    TextView tvTotalLearn;

    @BindView(R.id.rl_certificate)
    RelativeLayout rlCertificate;

    @BindView(R.id.rl_partner_tool)
    RelativeLayout rlPartnerTool;

    /**
     * Placeholder cell that setUI toggles opposite to rlCertificate. It uses INVISIBLE rather than
     * GONE so it keeps its slot and the grid does not shift when the certificate entry is hidden.
     */
    @BindView(R.id.rl_emba_zhanwei)
    RelativeLayout rlEMBAZhanwei;

    @BindView(R.id.rl_zhanwei2)
    RelativeLayout rlZhanwei2;

    @BindView(R.id.rl_zhanwei3)
    RelativeLayout rlZhanwei3;

    @BindView(R.id.ll_partner)
    LinearLayout llPartner;

    /**
     * Promo overlay. getMyLion shows it and fills ivGif, ivClose hides it, and a tap opens
     * enterLink.
     */
    @BindView(R.id.ll_gif)
    LinearLayout llGif;

    @BindView(R.id.iv_gif)
    ImageView ivGif;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;

    @BindView(R.id.tv_have_complete)
    TextView tvHaveComplete;

    @BindView(R.id.ll_phone)
    LinearLayout llPhone;

    /**
     * Clock-in badge on the menu. setTextClockInOnRightMenu shows or hides it, driven by the
     * stored haveClockin timestamp.
     */
    @BindView(R.id.tvRightMenuOnBg_precept)
    TextView tvRightMenuOnBgPrecept;

    /**
     * Pending-lesson badge, filled by setTextScheduleOnRightMenu from the progress-number reply.
     */
    @BindView(R.id.tvRightMenuOnBg_schedule)
    TextView tvRightMenuOnBgSchedule;
    /**
     * School section, made visible only when the auth-status reply has status 1.
     */
    @BindView(R.id.fl_school_master)
    FrameLayout flSchoolMaster;
    @BindView(R.id.rl_xzh)
    RelativeLayout rlXZH;
    /**
     * Company entry image. Its visibility and picture come from getCompanyInfo, and a tap routes
     * through companyStatus.
     */
    @BindView(R.id.iv_num_school)
    ImageView ivNumSchool;
    @BindView(R.id.tv_open_now)
    TextView tvOpenNow;
    /**
     * Shows the study expiry date. It replaces the ivBg/tvTitle banner for users whose VIP is
     * open.
     */
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.tv_graduation)
    TextView tvGraduation;
    @BindView(R.id.tv_entrance)
    TextView tvEntrance;
    @BindView(R.id.iv_graduation)
    ImageView ivGraduation;
    @BindView(R.id.iv_entrance)
    ImageView ivEntrance;
    /**
     * 顶部用户头像
     */
    @BindView(R.id.iv_user)
    ImageView ivUser;

    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Prompt to complete the profile, shown by setUI when any of eight profile fields is empty.
     */
    @BindView(R.id.tv_complete_info)
    TextView tvCompleteInfo;

    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Student-file card, shown by studentStatusFiles only for a VIP user whose file lookup
     * returned null.
     */
    @BindView(R.id.cl_student_card)
    ConstraintLayout clStudentCard;

    /**
     * Learning panel, hidden for visitor or trial users. onResume also uses it as a binding check:
     * if it is null, views are not bound yet and no refresh starts.
     */
    @BindView(R.id.fl_learn)
    FrameLayout flLearn;
    /**
     * Written by the clockIn callback and read by sharePic and layoutClockin. layoutClockin also
     * overwrites its reals_total and duration_register before the dialog shows it.
     */
    private ClockInBean clockInBean;
    /**
     * Null until getCompanyInfo succeeds. Until then, taps on iv_num_school and rl_company do
     * nothing, because both branches check for null first.
     */
    private CompanyClassBean companyStatus;
    /**
     * Set only by getMyLion. While it is null, tapping the promo records the tracking event but
     * opens nothing.
     */
    private String enterLink;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Sets up the title bar (scan icon on the left, message icon with a count on the right), draws
     * the cached user at once so the header is not blank while requests are in flight, and wires
     * the promo overlay's tap and close actions.
     */
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        setBackIconMargin(getActivity(), headTitleLayout, 1);
        headTitleLayout.setTitle("我的");
        // Scan flow: login gate first, then a camera-permission request, and only on a full grant
        // does goScan start the scanner.
        headTitleLayout.setLeftMenu(R.mipmap.icon_scan, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }

                // requestExternalStorage2 asks only for the CAMERA permission, despite its name.
                requestExternalStorage2();
            }
        });

        // The count starts as "0". getMessageCount later replaces it with the server total, or
        // with an empty string if the reply is null.
        headTitleLayout.setTextOnRightMenu(R.mipmap.ic_mine_msg, "0", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                new BuryingPointBean().setBuryingPointType("My_Message");
                // Started for result so that returning from the message list reaches
                // onActivityResult's refresh branch and the unread count is fetched again.
                MessageActivity.startForResult(MeFragment.this);
            }
        });
        // Draws from the cached account first. getUserInfo in initData will call setUI again with
        // fresh data when the server replies.
        User user = AccountHelper.getUser();
        setUI(user);

        llGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuryingPointUtils.My_Lion();
                if (enterLink != null) {
                    JumpUtils.goToWEIXIN(getActivity(), enterLink);
                }

            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuryingPointUtils.My_Lion_Close();
                // Hiding lasts only until getMyLion next succeeds with status 1, which sets the
                // overlay VISIBLE again.
                llGif.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the promo configuration (type my-lion). Status 1 shows the overlay and loads
     * enterImage into ivGif, choosing the loader by URL suffix. For example, ".../a.gif" uses
     * Glide's GIF decoder, ".../a.png" or ".../a.apng" uses ApngImageLoader, and ".../a.jpg" uses
     * a static Glide load with the 1x1 default as placeholder and error image.
     */
    private void getMyLion() {
        Map<String, String> map = new HashMap<>();
        map.put("type","my-lion");
        ApiService.getAsync(true,"/api/common/general",map,new DialogNetCallBack<CommonParam>(new JsonGenericsSerializator(),getActivity(),false){
            @Override
            public void onResponse(CommonParam response, boolean isCache, int id) {
                if(response!=null){
                    if (response.getStatus() == 1) {
                        // Stops any animated PNG already attached to ivGif and releases its
                        // bitmaps before a new image replaces it, so the old animation does not
                        // keep running or holding frames.
                        ApngDrawable apngDrawable = ApngDrawable.getFromView(ivGif);
                        if (apngDrawable != null) {
                            apngDrawable.stop();
                            apngDrawable.recycleBitmaps();
                        }
                        // Visibility is set before the content check, so a status-1 reply with
                        // null content shows the overlay with whatever ivGif already holds.
                        llGif.setVisibility(View.VISIBLE);
                        if(response.getContent()==null){
                            return;
                        }else {
                            String goods_url = response.getContent().getEnterImage();
                            enterLink = response.getContent().getEnterLink();
                            if(goods_url!=null){
                                // Cancels any pending Glide load into ivGif, so an earlier slower
                                // request cannot draw over the image chosen below.
                                Glide.with(XDJYApplication.context()).clear(ivGif);
                                if(goods_url.endsWith("gif")){
                                    RequestOptions requestOptions = RequestOptions.placeholderOf( R.mipmap.pic_1x1_default).error(R.mipmap.pic_1x1_default);
                                    Glide.with(XDJYApplication.context()).asGif().load(goods_url).apply(requestOptions).into(ivGif);
                                }else if(goods_url.endsWith("png")|| goods_url.endsWith("apng")){
                                    ApngImageLoader.getInstance().displayApng(goods_url, ivGif, new ApngImageLoader.ApngConfig(10000, true));
                                }else {
                                    RequestOptions requestOptions = RequestOptions.placeholderOf( R.mipmap.pic_1x1_default).error(R.mipmap.pic_1x1_default);
                                    Glide.with(XDJYApplication.context()).load(goods_url).dontAnimate().apply(requestOptions).dontAnimate().into(ivGif);
                                }
                            }
                        }
                    }


                }else{
                    // Only a null reply hides the overlay. A non-null reply whose status is not 1
                    // leaves its visibility as it was.
                    llGif.setVisibility(View.GONE);
                }

            }
        },getActivity());
    }



    /**
     * Starts five independent requests. Their callbacks come back in whatever order the server
     * answers, and getUserInfo's callback calls setUI, which starts two more requests.
     */
    @Override
    protected void initData() {
        super.initData();
        getUserInfo();
        studentStatusFiles();
        getMessageCount();
        getCompanyInfo();
        getMyLion();
    }

    /**
     * One click handler for every listed id. Most branches follow the same pattern: stop if
     * AppGoToUtils.goToLogin returns true, record a tracking event, then for VIP-only features
     * either open the screen or show the no_vip_tip toast. rl_demo, rl_phoneb and rl_setting skip
     * the login gate.
     */
    @OnClick({R.id.rl_clock_in, R.id.rl_order, R.id.rl_e_invoice, R.id.rl_addressbook,
            R.id.rl_have_buy, R.id.rl_download, R.id.rl_recommend_friends, R.id.rl_invite,
            R.id.rl_certificate, R.id.rl_graduation_two,
            R.id.iv_company_tool, R.id.rl_letter_admission_two,
            R.id.rl_new_gift, R.id.rl_student_enrollment,R.id.rl_online,R.id.rl_phoneb,
            R.id.rl_company,R.id.iv_num_school,R.id.rl_photo_album,
            R.id.rl_graduation, R.id.rl_integral, R.id.rl_letter_admission,R.id.rl_demo,
            R.id.rl_satisfaction, R.id.rl_student,R.id.rl_studentcard,R.id.rl_exercise,R.id.rl_exam, R.id.rl_rate_of_learing,
            R.id.rl_score,  R.id.cl_student_card, R.id.rl_admissions,
            R.id.rl_transcript,  R.id.rl_setting,R.id.rl_xzh,
            R.id.rl_school_studentcard,R.id.rl_school_rate_of_learing,R.id.rl_school_exercise,
            R.id.rl_school_exam,R.id.rl_school_addressbook,R.id.rl_school_transcript,
            R.id.rl_school_score,R.id.tv_open_now,
            R.id.fl_learn,R.id.rl_base_info})
    public void onClick(View view) {
        // Used only by the rl_studentcard and graduation branches, which send it through
        // BuryingPointUtils.buryingPoint. The other branches call dedicated BuryingPointUtils
        // methods.
        BuryingPointBean buryingPointBean = new BuryingPointBean();

        switch (view.getId()) {
            case R.id.cl_student_card:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                // A VIP whose cached user or term is null gets no screen and no message. The
                // archives page needs term_user_id, which is substituted for the %s in the
                // address.
                if (AccountHelper.isVip()) {
                    if (AccountHelper.getUser() != null && AccountHelper.getUser().getTerm() != null) {
                        UrlRedirectActivity.start(getActivity(), "", String.format("https://m.platform.example/#/archives/%s", AccountHelper.getUser().getTerm().getTerm_user_id()));
                    }
                } else {
                    XDJYApplication.showToast(getResources().getString(R.string.no_vip_tip));
                }
                break;
            case R.id.iv_company_tool:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                // Users for whom AccountHelper.isAvaliable is false get no feedback. setUI also
                // keeps rlPartnerTool INVISIBLE for them.
                if (AccountHelper.isAvaliable()) {
                    PartnerActivity.start(this);
                }
                break;
            case R.id.rl_e_invoice:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                // Invoices open only when the cached user's zip equals the string "86". Every
                // other value, and a null user, gets the 暂不支持 toast.
                if (AccountHelper.getUser() != null && "86".equals(AccountHelper.getUser().getZip())) {
                    BuryingPointUtils.My_Invoice();
                    InVoiceActivity.start(getActivity());
                } else {
                    ToastUtils.showToast("暂不支持");
                }
                break;
            case R.id.rl_order:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                BuryingPointUtils.My_Order();
                OrderActivity.start(getActivity());
                break;
            case R.id.rl_addressbook:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                BuryingPointUtils.My_Class();
                if (AccountHelper.isVip()) {
                    AddressBookActivity.start(getActivity());

                } else {
                    XDJYApplication.showToast(getResources().getString(R.string.no_vip_tip));
                }

                break;
            case R.id.rl_admissions:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }

                BuryingPointUtils.My_AdmissionNotice();
                if (AccountHelper.isVip()) {
                    LetterAdmissionActivity.start(getActivity());
                } else {
                    XDJYApplication.showToast(getResources().getString(R.string.no_vip_tip));
                }
                break;
            case R.id.rl_clock_in:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }

                BuryingPointUtils.My_Signin();
                // requestExternalStorage only calls clockIn, so no permission is requested on this
                // path. The clock-in request, QR code and share dialog follow from there.
                requestExternalStorage();

                break;
            case R.id.rl_download:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                BuryingPointUtils.My_Download();
                DownloadActivity.start(getActivity(), 0L);

                break;
            case R.id.rl_invite:
                if (AppGoToUtils.goToLogin(getBaseActivity())) {
                    return;
                }
                BuryingPointUtils.My_InviteCourtesy();
                InviteFriendActivity.start(this);

                break;
            case R.id.rl_letter_admission:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                if (AccountHelper.isVip()) {
                    LetterAdmissionActivity.start(getActivity());
                } else {
                    XDJYApplication.showToast(getResources().getString(R.string.no_vip_tip));
                }
                break;
            case R.id.rl_letter_admission_two:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                if (AccountHelper.isVip()) {
                    LetterAdmissionActivity.start(getActivity());
                } else {
                    XDJYApplication.showToast(getResources().getString(R.string.no_vip_tip));
                }
                break;
            case R.id.rl_have_buy:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                BuryingPointUtils.My_Purchased();
                PurchasedActivity.start(getActivity());
                break;
            case R.id.rl_recommend_friends:
                if (AppGoToUtils.goToLogin(getBaseActivity())) {
                    return;
                }
                InviteFriendActivity.start(this);

                break;
            case R.id.rl_student_enrollment:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }

                BuryingPointUtils.My_LearningFile();
                if (AccountHelper.isVip()) {
                    if (AccountHelper.getUser() != null && AccountHelper.getUser().getTerm() != null) {
                        UrlRedirectActivity.start(getActivity(), "", String.format("https://m.platform.example/#/archives/%s", AccountHelper.getUser().getTerm().getTerm_user_id()));
                    }
                } else {
                    XDJYApplication.showToast(getResources().getString(R.string.no_vip_tip));
                }
                break;
            case R.id.rl_studentcard:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                buryingPointBean.setBuryingPointType("My_ID");
                BuryingPointUtils.buryingPoint(buryingPointBean);
                CertificatesActivity.start(getActivity());
                break;
            // Both graduation ids fall through to the same tracked branch. rl_certificate below
            // opens the same screen without a tracking event.
            case R.id.rl_graduation:
            case R.id.rl_graduation_two:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }

                buryingPointBean.setBuryingPointType("My_Diploma");
                BuryingPointUtils.buryingPoint(buryingPointBean);
                GraduationCertificateActivity.start(getActivity());
                break;
            case R.id.rl_certificate:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                GraduationCertificateActivity.start(getActivity());
                break;
            // No login gate, so this branch runs for signed-out users as well.
            case R.id.rl_demo:
                DemoEnterActivity.start(getActivity());
                break;
            case R.id.rl_satisfaction:
                if (AppGoToUtils.goToLogin(getBaseActivity())) {
                    return;
                }
                BuryingPointUtils.My_Satisfaction();
                if (AccountHelper.isVip()) {
                    EvaluateActvity.start(getActivity(), "question");
                } else {
                    XDJYApplication.showToast(getResources().getString(R.string.no_vip_tip));
                }
                break;
            case R.id.rl_exercise:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                BuryingPointUtils.My_Course();

                if (AccountHelper.isVip()) {
                    EvaluateActvity.start(getActivity(), "exercise");
                } else {
                    XDJYApplication.showToast(getResources().getString(R.string.no_vip_tip));
                }

                break;
            case R.id.rl_exam:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                BuryingPointUtils.My_Exam();
                if (AccountHelper.isVip()) {
                    EvaluateActvity.start(getActivity(), "exam");
                } else {
                    XDJYApplication.showToast(getResources().getString(R.string.no_vip_tip));
                }
                break;
            case R.id.rl_rate_of_learing:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                BuryingPointUtils.My_Schedule();
                if (AccountHelper.isVip()) {
                    RateOfLearningActivity.start(getActivity());
                } else {
                    XDJYApplication.showToast(getResources().getString(R.string.no_vip_tip));
                }
                break;
            case R.id.rl_score:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                BuryingPointUtils.My_Credit();
                if (AccountHelper.isVip()) {
                    CreditsActivity.start(getActivity());
                } else {
                    XDJYApplication.showToast(getResources().getString(R.string.no_vip_tip));
                }
                break;
            case R.id.rl_transcript:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                BuryingPointUtils.My_Rank();
                if (AccountHelper.isVip()) {
                    ScholarRankingActivity.start(getActivity());
                } else {
                    XDJYApplication.showToast(getResources().getString(R.string.no_vip_tip));
                }
                break;
            case R.id.rl_new_gift:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                BuryingPointUtils.My_Coursefree();
                // Fetches the free-course configuration (type getcourse). The result is read in
                // the callback, after this switch has already hit break.
                Map<String, String> map = new HashMap<>();
                map.put("type","getcourse");
                ApiService.getAsync(true,"/api/common/general",map,new DialogNetCallBack<CommonParam>(new JsonGenericsSerializator(),getActivity(),false){
                    @Override
                    public void onResponse(CommonParam response, boolean isCache, int id) {
                        if(response!=null){
                            if(response.getContent()==null){
                                return;
                            }else {
                                // This local shadows the enterLink field, which stays unchanged.
                                // The token and platform are appended as a query: a link "L"
                                // becomes "L?hash=<token>&device=android".
                                String enterLink = response.getContent().getEnterLink() + "?hash=" + AccountHelper.getToken() + "&device=android";
                                // By the time the reply arrives the fragment may be detached, and
                                // getActivity then returns null, so the screen is started only
                                // when it is still attached.
                                if (getActivity() != null) {
                                    UrlRedirectActivity.start(getActivity(), "免费领名师课", enterLink);
                                }
                            }
                        }else {
                            if(getActivity()!=null){
                                Toast.makeText(getActivity(),"暂无课程",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                },getActivity());
                break;
            case R.id.rl_photo_album:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                // SchoolMasterGoToUtil.goTo picks its destination from the integer code. The
                // rl_school_* branches below pass other codes the same way.
                SchoolMasterGoToUtil.goTo(getActivity(),  8);
                break;
            case R.id.rl_integral:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                // The points page address ends with the current user id appended directly.
                UrlRedirectActivity.start(getActivity(), "", "https://m.platform.example/#/pointsHome/"+AccountHelper.getUserId());
                break;
            case R.id.rl_online:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                // Requests microphone, camera and storage together. PermissionX shows the reason
                // dialog for denials and the settings dialog for permanent denials. Only a full
                // grant records the online-consult tracking event, and any partial grant shows the
                // 未给予所需权限 toast.
                PermissionX.init(getActivity())
                        .permissions(Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                            @Override
                            public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                                scope.showRequestReasonDialog(deniedList, "本功能需要相机、录音和存储权限", "允许", "取消");
                            }
                        })
                        .onForwardToSettings(new ForwardToSettingsCallback() {
                            @Override
                            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                                scope.showForwardToSettingsDialog(deniedList, "本功能需要相机、录音和存储权限才能正常运行", "允许", "取消");
                            }
                        })
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                if (allGranted) {
                                    BuryingPointUtils.My_Consult_Online();
                                    final HashMap<String, String> clientInfo = new HashMap<>();
                                    clientInfo.put("name", AccountHelper.getUser().getName());
                                    clientInfo.put("source", "android");
                                    clientInfo.put("gender", AccountHelper.getUser().getSex());
                                    clientInfo.put("tel", AccountHelper.getUser().getPhone());
                                    clientInfo.put("className", "个人中心");
                                } else {
                                    Toast.makeText(getActivity(), "未给予所需权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                break;
            case R.id.rl_phoneb:
                BuryingPointUtils.My_Consult_Phone();
                // Needs no login. The number comes from the mine_contact_phone string resource and
                // is handed to callPhone.
                callPhone(getResources().getString(R.string.mine_contact_phone));
                break;
            case R.id.rl_xzh:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                BuryingPointUtils.My_PrincipalCertification();
                SchoolMasterGoToUtil.goTo(getActivity(), 1);
                break;
            case R.id.iv_num_school:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                // Status 1 means the entry is open. Before opening enterLink, the branch pauses
                // the audio service, clears the player view and closes every floating video
                // window, so nothing keeps playing over the web page. Any other status opens
                // aboutLink without touching playback.
                if (companyStatus != null) {
                    String url;
                    if (companyStatus.getStatus() == 1) {
                        url = companyStatus.getEnterLink();
                        AudioService audioService = AudioServiceManager.get().getService();
                        if (audioService != null) {
                            audioService.pause();
                        }
                        AliyunPlayerProvide.get().clearAliyunPlayerView();
                        FloatVideoHelper.closeWindow();
                        FloatTempAudienceVideoHelper.onDestoryV();
                        FloatLeadClassVideoHelper.onDestoryV();
                        getBaseActivity().hideQuickbar();
                    } else {
                        url = companyStatus.getAboutLink();
                    }
                    UrlRedirectActivity.start(getActivity(), "数字商学院", url);
                }
                break;
            case R.id.rl_company:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                // Same logic as iv_num_school; only the page title passed to UrlRedirectActivity
                // differs.
                if (companyStatus != null) {
                    String url;
                    if (companyStatus.getStatus() == 1) {
                        url = companyStatus.getEnterLink();
                        AudioService audioService = AudioServiceManager.get().getService();
                        if (audioService != null) {
                            audioService.pause();
                        }
                        AliyunPlayerProvide.get().clearAliyunPlayerView();
                        FloatVideoHelper.closeWindow();
                        FloatTempAudienceVideoHelper.onDestoryV();
                        FloatLeadClassVideoHelper.onDestoryV();
                        getBaseActivity().hideQuickbar();
                    } else {
                        url = companyStatus.getAboutLink();
                    }
                    UrlRedirectActivity.start(getActivity(), "企业版", url);
                }
                break;
            // Both the profile header and the learning panel open the personal home page for the
            // current user id.
            case R.id.rl_base_info:
            case R.id.fl_learn:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                BuryingPointUtils.My_Portal();
                PersonHomePageActivtiy.start(getActivity(), AccountHelper.getUserId());
                break;
            case R.id.tv_open_now:

                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                // A VIP goes to PayActivity with a fresh PayBean. Everyone else goes to the store
                // product page, whose address is passed as both the title and the URL.
                if (AccountHelper.isVip()) {
                    PayBean genericBeauty = new PayBean();

                    PayActivity.start(getActivity(), genericBeauty);
                } else {
                    UrlRedirectActivity.start(getActivity(), "https://store.platform.example/product/detail?id=9000&channel=wxapp", "https://store.platform.example/product/detail?id=9000&channel=wxapp");
                }
                break;
            case R.id.rl_school_studentcard:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                SchoolMasterGoToUtil.goTo(getActivity(), 7);
                break;
            case R.id.rl_school_rate_of_learing:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                SchoolMasterGoToUtil.goTo(getActivity(), 1);
                break;
            case R.id.rl_school_exercise:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                SchoolMasterGoToUtil.goTo(getActivity(), 3);
                break;
            case R.id.rl_school_exam:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                SchoolMasterGoToUtil.goTo(getActivity(), 2);
                break;
            case R.id.rl_school_addressbook:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                SchoolMasterGoToUtil.goTo(getActivity(), 5);
                break;
            case R.id.rl_school_transcript:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                SchoolMasterGoToUtil.goTo(getActivity(), 4);
                break;
            case R.id.rl_school_score:
                if (AppGoToUtils.goToLogin(getActivity())) {
                    return;
                }
                SchoolMasterGoToUtil.goTo(getActivity(), 6);
                break;
            // Settings open with no login gate, so signed-out users can reach them.
            case R.id.rl_setting:
                BuryingPointUtils.My_Settings();
                SettingActivity.start(getActivity());
                break;

        }
    }

    /**
     * Runs when a host toggles this fragment with show/hide. Becoming visible refreshes the
     * message count, user info and student file, but not the company status or the promo.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getMessageCount();
            getUserInfo();
            studentStatusFiles();
        }
    }


    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only fills in the dialer, so the app needs no CALL_PHONE permission. The
        // "tel:" scheme makes the dialer treat the data as a number.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Draws the header, badges and statistics from a User. The completeness prompt appears when
     * the user is non-null and any of name, company, face, sex, province, birthday, industry or
     * profession is empty; for example, a user missing only a birthday sees it. A null user hides
     * it. setCirclePoint and ShoolMasterAuth run before the null check, so every call, even with
     * null, starts two requests.
     */
    public void setUI(User user) {
        if (user != null && (TextUtils.isEmpty(user.getName()) || TextUtils.isEmpty(user.getCompany()) || TextUtils.isEmpty(user.getFace())
                || TextUtils.isEmpty(user.getSex()) || TextUtils.isEmpty(user.getProvince()) || TextUtils.isEmpty(user.getBirthday())
                || TextUtils.isEmpty(user.getIndustry()) || TextUtils.isEmpty(user.getProfession()))) {
            if (tvCompleteInfo != null) {
                tvCompleteInfo.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvCompleteInfo != null) {
                tvCompleteInfo.setVisibility(View.GONE);
            }
        }
        setCirclePoint();
        ShoolMasterAuth();
        // A null ivUser means views are not bound, so the method stops here before touching any
        // view that would throw.
        if (user == null || ivUser == null) {
            return;
        } else {
            // Graduates see the certificate entry. Others see the invisible placeholder, which
            // holds the grid slot.
            if (AccountHelper.isGraduate()) {
                rlCertificate.setVisibility(View.VISIBLE);
                rlEMBAZhanwei.setVisibility(View.GONE);
            } else {
                rlCertificate.setVisibility(View.GONE);
                rlEMBAZhanwei.setVisibility(View.INVISIBLE);
            }
            if (AccountHelper.isAvaliable()) {
                rlPartnerTool.setVisibility(View.VISIBLE);
            } else {
                rlPartnerTool.setVisibility(View.INVISIBLE);
            }
        }

        RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.user_head_default).error(R.mipmap.user_head_default);
        getImgLoader().load(user.getFace()).apply(requestOptions).into(ivUser);
        // The trailing space is appended on purpose; a null name would display as the text "null
        // ".
        tvName.setText(user.getName() + " ");
        StudentFlagBean studentFlagBean = user.getStudent_identity_flag();
        if (studentFlagBean != null) {
            // Each programme icon shows its lit version only when its flag is exactly 1; any other
            // value shows the plain icon.
            if (studentFlagBean.getZxemba() == 1) {
                ivOnlineEmba.setImageResource(R.mipmap.mine_pic_onlineemba_bright);
            } else {
                ivOnlineEmba.setImageResource(R.mipmap.zxemba_nor);
            }

            if (studentFlagBean.getNsemba() == 1) {
                ivEssentialEmba.setImageResource(R.mipmap.nsemba_sel);
            } else {
                ivEssentialEmba.setImageResource(R.mipmap.nsemba_nor);
            }

            // The two branches differ only in the school-master icon at the end. Within each,
            // isOpenVip decides between the expiry line and the banner with the open-now text.
            if (studentFlagBean.getXzemba() == 1) {

                if (AccountHelper.isOpenVip()) {
                    ivBg.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    tvValidity.setVisibility(View.VISIBLE);
                    try {
                        if (AccountHelper.getUser() != null && AccountHelper.getUser().getTerm() != null) {
                            // expire_time is multiplied by 1000 to become milliseconds for
                            // DateUtil. For example, 86400 becomes 86400000 ms, formatted as
                            // yyyy-MM-dd. A formatting exception is caught, and the text then
                            // stays as it was.
                            tvValidity.setText("学习有效期至: " + DateUtil.longToString(AccountHelper.getUser().getTerm().getExpire_time() * 1000l, "yyyy-MM-dd"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvOpenNow.setVisibility(View.GONE);
                } else {
                    ivBg.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvValidity.setVisibility(View.GONE);
                    tvOpenNow.setText("立即开通");
                }
                ivSchoolMasterEmba.setImageResource(R.mipmap.xzemba_sel);

            } else {

                if (AccountHelper.isOpenVip()) {
                    ivBg.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    tvValidity.setVisibility(View.VISIBLE);
                    try {
                        if (AccountHelper.getUser() != null && AccountHelper.getUser().getTerm() != null) {
                            tvValidity.setText("学习有效期至: " + DateUtil.longToString(AccountHelper.getUser().getTerm().getExpire_time() * 1000l, "yyyy-MM-dd"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvOpenNow.setVisibility(View.GONE);
                } else {
                    ivBg.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                    tvValidity.setVisibility(View.GONE);
                    tvOpenNow.setText("立即开通");
                }
                ivSchoolMasterEmba.setImageResource(R.mipmap.xzemba_nor);
            }
        } else {
            ivEssentialEmba.setImageResource(R.mipmap.nsemba_nor);
            ivOnlineEmba.setImageResource(R.mipmap.zxemba_nor);
            ivSchoolMasterEmba.setImageResource(R.mipmap.xzemba_nor);
        }
        // Spaces pad each number on both sides. The login-duration value is shown unchanged.
        tvContinueLearn.setText(" " + user.getDuration_login() + " ");
        // Today's value is divided by 60 with integer division, and an empty string counts as 0.
        // For example, "150" shows 2. A non-numeric string makes Long.parseLong throw
        // NumberFormatException, which is not caught here.
        tvTodayLearn.setText(" " + String.valueOf(Long.parseLong(TextUtils.isEmpty(user.getReals_today()) ? "0" : user.getReals_today()) / (60)) + " ");
        // The total is divided by 3600, again truncating: "5400" shows 1 and "3599" shows 0. An
        // empty value shows 0.
        tvTotalLearn.setText(" " + String.valueOf((Long.parseLong(!TextUtils.isEmpty(user.getReals_total()) ? user.getReals_total() : "0") / (60 * 60))) + " ");
    }

    /**
     * 判断当天是否打卡
     *
     * @return
     */
    public boolean isTodayHaveClockIn() {
        // Reads the last clock-in time in milliseconds, stored under haveClockin by clockIn, with
        // 0 as the default, and asks DateUtil.istoday whether it falls on today. Any exception
        // yields false, which setCirclePoint treats as not yet clocked in.
        try {
            long times = XDJYApplication.get("haveClockin", 0L);
            boolean istoday = DateUtil.istoday(times);
            if (istoday) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置文字样式消息
     *
     * @param descirbe
     */
    public void setTextClockInOnRightMenu(String descirbe) {
        // Hides and clears the badge unless the text is an integer above zero. For example, "3"
        // shows 3, while "0", "-2", "" and "abc" all hide it. The isInteger check runs before
        // parseInt, so non-numeric text never reaches the parse.
        if (TextUtils.isEmpty(descirbe) || !StringUtils.isInteger(descirbe) || Integer.parseInt(TextUtils.isEmpty(descirbe) ? "0" : descirbe) <= 0) {
            tvRightMenuOnBgPrecept.setText("");
            tvRightMenuOnBgPrecept.setVisibility(View.GONE);
        } else {
            tvRightMenuOnBgPrecept.setVisibility(View.VISIBLE);
            tvRightMenuOnBgPrecept.setText(descirbe);
        }
    }

    /**
     * Same rule as the clock-in badge, applied to the pending-lesson badge.
     */
    public void setTextScheduleOnRightMenu(String descirbe) {
        if (TextUtils.isEmpty(descirbe) || !StringUtils.isInteger(descirbe) || Integer.parseInt(TextUtils.isEmpty(descirbe) ? "0" : descirbe) <= 0) {
            tvRightMenuOnBgSchedule.setText("");
            tvRightMenuOnBgSchedule.setVisibility(View.GONE);
        } else {
            tvRightMenuOnBgSchedule.setVisibility(View.VISIBLE);
            tvRightMenuOnBgSchedule.setText(descirbe);
        }
    }


    /**
     * 查询学校认证状态
     */
    public void ShoolMasterAuth() {
        // Sends no parameters. Status 1 shows the school section and any other status hides it.
        // Both branches hide rlXZH, and a null reply leaves both views as they were.
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true,false, "/api/xzh/auth-status", map, new DialogNetCallBack<SchoolMasterStatusBean>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(SchoolMasterStatusBean response, boolean isCache, int id) {
                if (response != null) {
                    if (1 == response.getStatus()) {
                        flSchoolMaster.setVisibility(View.VISIBLE);
                        rlXZH.setVisibility(View.GONE);
                    } else {
                        flSchoolMaster.setVisibility(View.GONE);
                        rlXZH.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
        }, getActivity());
    }

    /**
     * Sets the clock-in badge from local state: "1" shows it when there is no clock-in today, and
     * "0" hides it. Then it fetches the pending-lesson count. For example, num 4 shows a badge of
     * 4 and "4节课待完成", while num 0 hides the badge but still writes "0节课待完成".
     */
    public void setCirclePoint() {
        if (!isTodayHaveClockIn()) {
            setTextClockInOnRightMenu("1");
        } else {
            setTextClockInOnRightMenu("0");
        }
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true,true, "/api/personal/progress-num", map, new DialogNetCallBack<ProgressNumber>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(ProgressNumber response, boolean isCache, int id) {
                if (response != null) {
                    setTextScheduleOnRightMenu(String.valueOf(response.getNum()));
                    tvHaveComplete.setText(response.getNum() + "节课待完成");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
        }, getActivity());

    }

    /**
     * Fetches user info, writes it to the account cache, then redraws from AccountHelper.getUser()
     * rather than from the raw reply, so the screen shows the cached copy. A null reply changes
     * nothing on screen.
     */
    public void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {
                if (response != null) {
                    AccountHelper.updateUserCache(response);
                    setUI(AccountHelper.getUser());
                    // setUI returns early when views are unbound, and this check gives the
                    // learning-panel update the same protection.
                    if (flLearn == null) {
                        return;
                    }
                    if (AccountHelper.isVisitorOrExperience()) {
                        flLearn.setVisibility(View.GONE);
                    } else {
                        flLearn.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, getActivity());
    }

    /**
     * Stores the company status for the click handlers. Status 1 shows the entry image, using
     * pic_enter as both placeholder and error image. Any other status, or a null reply, hides it.
     * An error leaves companyStatus at its previous value.
     */
    public void getCompanyInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("id", "my-banner");
        ApiService.getAsync(true, "/api/corp/corp-user-status", map, new DialogNetCallBack<CompanyClassBean>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(CompanyClassBean response, boolean isCache, int id) {
                if (response != null) {
                    companyStatus = response;
                    if (companyStatus.getStatus() == 1) {
                        ivNumSchool.setVisibility(View.VISIBLE);
                        RequestOptions requestOptions = RequestOptions.placeholderOf(R.drawable.pic_enter).error(R.drawable.pic_enter);
                        getImgLoader().load(response.getEnterImage()).apply(requestOptions).into(ivNumSchool);
                    } else {
                        ivNumSchool.setVisibility(View.GONE);
                    }
                } else {
                    ivNumSchool.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                super.onError(call, response, e, id);
            }
        }, getActivity());

    }

    /**
     * Runs only for a logged-in user. Unlike the other requests it passes mContext instead of
     * getActivity. A null reply clears the count to an empty string.
     */
    public void getMessageCount() {
        if (AccountHelper.isLogin()) {
            Map<String, String> map = new HashMap<>();
            ApiService.getAsync(true, "/api/message/number", map, new DialogNetCallBack<MessageRootBean>(new JsonGenericsSerializator(), mContext, false) {
                @Override
                public void onResponse(MessageRootBean response, boolean isCache, int id) {
                    if (response != null) {
                        if (headTitleLayout != null) {
                            headTitleLayout.setTextOnRightMenu(String.valueOf(response.getTotalNum()));
                        }
                    } else {
                        if (headTitleLayout != null) {
                            headTitleLayout.setTextOnRightMenu("");
                        }
                    }
                }
            }, mContext);
        }
    }


    /**
     * Runs only when the cached user has a term, because term_user_id is required. A non-null
     * reply hides the student card. A null reply shows the card to VIP users only, so it acts as a
     * prompt when no file is returned.
     */
    public void studentStatusFiles() {
        if (AccountHelper.getUser() != null && AccountHelper.getUser().getTerm() != null) {
            Map<String, String> map = new HashMap<>();
            map.put("term_user_id", String.valueOf(AccountHelper.getUser().getTerm().getTerm_user_id()));
            ApiService.getAsync(true, "/wap/user-file/info", map, new DialogNetCallBack<TermUserInfo>(new JsonGenericsSerializator(), getActivity(), false) {
                @Override
                public void onResponse(TermUserInfo response, boolean isCache, int id) {
                    if (clStudentCard == null) {
                        return;
                    }
                    if (response != null) {
                        clStudentCard.setVisibility(View.GONE);
                    } else {
                        if (AccountHelper.isVip()) {
                            clStudentCard.setVisibility(View.VISIBLE);
                        } else {
                            clStudentCard.setVisibility(View.GONE);
                        }
                    }

                }
            }, getActivity());

        }
    }

    /**
     * Fetches the term-user record, then passes its term to getUserInfo(TermBean) so that term's
     * start time is carried into the cached user. A null reply stops the chain.
     */
    public void getTermUserInfo() {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/term-user/info", map, new DialogNetCallBack<TermUserInfo>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(TermUserInfo response, boolean isCache, int id) {
                if (response != null) {
                    getUserInfo(response.getTerm());
                }
            }
        }, getActivity());
    }

    /**
     * Fetches user info again. When both the fetched user's term and the given term exist, it
     * copies start_time from the given term into the fetched one before caching; otherwise it
     * caches the reply unchanged. It does not redraw; the new cache is picked up by the next setUI
     * call.
     */
    public void getUserInfo(TermBean term) {
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {
                if (response != null) {
                    TermBean termBean = response.getTerm();
                    if (termBean != null && term != null) {
                        termBean.setStart_time(term.getStart_time());
                        response.setTerm(termBean);
                    }
                    AccountHelper.updateUserCache(response);
                }
            }
        }, getActivity());
    }

    /**
     * Stores the current time as the clock-in marker before the request is sent. setCirclePoint
     * then hides the badge immediately, even if the request later fails. A non-null reply is kept
     * in clockInBean and sharePic builds the share image.
     */
    public void clockIn() {
        XDJYApplication.set("haveClockin", System.currentTimeMillis());
        setCirclePoint();
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/sign-today/info-v2", map, new DialogNetCallBack<ClockInBean>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(ClockInBean response, boolean isCache, int id) {
                if (response != null) {
                    clockInBean = response;
                    sharePic();
                }
            }
        }, getActivity());
    }

    /**
     * If the fragment is detached it stops. Otherwise it refetches user info so the dialog shows
     * current totals: it updates the cache and screen, copies reals_total and duration_register
     * into clockInBean, and then shows the share dialog with the QR bitmap and the course_default
     * fallback image.
     */
    public void layoutClockin(Bitmap bmp) {
        if (getActivity() == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        ApiService.getAsync(true, "/api/user/info", map, new DialogNetCallBack<User>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(User response, boolean isCache, int id) {

                if (response != null) {
                    AccountHelper.updateUserCache(response);
                    if (AccountHelper.isVisitorOrExperience()) {
                        // Unlike getUserInfo, this branch does not null-check flLearn before using
                        // it, so it relies on the views still being bound when the reply arrives.
                        flLearn.setVisibility(View.GONE);
                    } else {
                        flLearn.setVisibility(View.VISIBLE);
                    }
                    setUI(AccountHelper.getUser());
                    clockInBean.setReals_total(response.getReals_total());
                    clockInBean.setDuration_register(response.getDuration_register());

                    if (getActivity() != null) {
                        ClockInShareDialog shareDialog = new ClockInShareDialog(getActivity()).shareType("img").clockBean(clockInBean).imageUrl(clockInBean.getImage())
                                .bitmapZxingCode(bmp).bitmapResID(R.mipmap.course_default).with();

                        shareDialog.show();
                    }
                }
            }
        }, getActivity());

    }

    /**
     * Does nothing until clockIn has stored a reply. The invite address gets four values
     * substituted in order: the user id, "sign", 0 and "wx". The QR code's side is 91dp converted
     * to pixels. If QR creation throws, the exception is only printed and no dialog appears.
     */
    public void sharePic() {
        if (clockInBean != null) {
            String str = "https://m.platform.example/#/invite/%s/%s/%s/%s";
            String newStr = String.format(str, AccountHelper.getUserId(), "sign", 0, "wx");
            try {
                Bitmap bitmap = QrCodeUtils.createQRCode(newStr, DensityUtil.dip2px(91));
                layoutClockin(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts clock-in directly; it requests no permission.
     */
    public void requestExternalStorage() {
        clockIn();

    }

    /**
     * Builds the permission request from the fragment itself, while rl_online passes the activity.
     * Both the reason dialog and the settings dialog use the camera_perrmission text. Only a full
     * grant opens the scanner; a denial shows a toast.
     */
    public void requestExternalStorage2() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, getString(R.string.camera_perrmission), "允许", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.camera_perrmission), "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            goScan();
                        } else {
                            Toast.makeText(getActivity(), "未正常给予相机权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * flLearn is null until views are bound, so this check skips refreshes that would run before
     * binding. It refreshes four things, including getTermUserInfo, which initData does not call,
     * but not the company status or the promo.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (flLearn != null) {
            getUserInfo();
            studentStatusFiles();
            getMessageCount();
            getTermUserInfo();
        }
    }

    /**
     * A scan that ends with RESULT_OK and data passes non-empty decoded text to ZxingLoginActivity
     * and applies the bottom slide animation even when the text is empty. Every other result,
     * including a cancelled scan or a return from MessageActivity, refreshes user info, the
     * message count and the student file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_CODE_SCAN && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //返回的二维码信息
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                // 扫码内容用于登录，不写入日志
                Log.i("reuslt: ", "scan result received");
                if (content != null && !content.isEmpty()) {
                    ZxingLoginActivity.start(getActivity(), content);
                }

                getActivity().overridePendingTransition(R.anim.anim_bottom200_in, R.anim.anim_bottom200_out);
            }

        }else {
            getUserInfo();
            getMessageCount();
            studentStatusFiles();
        }
    }

    /**
     * 启动二维码扫描
     */
    private void goScan() {
        // The result arrives in onActivityResult under REQUEST_CODE_SCAN, where the decoded text
        // is read with DECODED_CONTENT_KEY.
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    /**
     * Returning true opts this fragment into BaseFragment's EventBus registration, so receiveEvent
     * gets posted MessageEvents.
     */
    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(MessageEvent event) {
        super.receiveEvent(event);


        // Only events with code 4 trigger a reload, and it runs the same four refreshes as
        // onResume. Other codes get only the base handling above.
        if (event.getCode() == 4) {
            getUserInfo();
            studentStatusFiles();
            getMessageCount();
            getTermUserInfo();
        }
    }
}

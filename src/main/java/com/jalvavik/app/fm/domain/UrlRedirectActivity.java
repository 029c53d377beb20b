/*
 * Hosts a web page inside a UrlRedirectFragment and wraps it in native controls: a title bar, a
 * bottom bar for comments and likes, a buy bar, and share dialogs, each chosen by looking for
 * substrings in the page URL. The static start methods put extras on an Intent. initBundle copies
 * those extras into fields, and initWidget then configures the views and picks a fragment factory
 * based on which fields are set. setBottomCommentVisible decides which bars appear and starts an
 * article-info request; the LikeStatus and hanoutLikeId it stores are what the like button later
 * uses to toggle. The share flows fetch a Base64 code image from the server, decode it into a
 * Bitmap and show a MiniProgramShareDialog.
 */
package com.jalvavik.app.fm.domain;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.ArticalBean;
import com.jalvavik.app.fm.bean.DiscoverBean;
import com.jalvavik.app.fm.bean.LikeStateBean;
import com.jalvavik.app.fm.bean.OpenClassLiveBean;
import com.jalvavik.app.fm.bean.PayBean;
import com.jalvavik.app.fm.bean.ShareActionB;
import com.jalvavik.app.fm.bean.TermIndexBean;
import com.jalvavik.app.fm.constant.LiveGoodsBean;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.editnotes.EditNotesActivity;
import com.jalvavik.app.fm.domain.form.ApplyFormActivity;
import com.jalvavik.app.fm.domain.pay.PayActivity;
import com.jalvavik.app.fm.domain.player.MiniProgramShareDialog;
import com.jalvavik.app.fm.domain.player.SendMsgDialogFragment;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.AndroidBug5497Workaround;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.NewStatusUtil;
import com.jalvavik.app.fm.utils.UIUtils;
import com.jalvavik.app.fm.utils.URLUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Screen that shows one URL in a fragment. The extras it was launched with decide which header,
 * bottom bar, buy bar and share actions are shown.
 */
public class UrlRedirectActivity extends BaseActivity {
    /**
     * Intent extra key for the page title; start, start(title) variants and initBundle all use it.
     */
    public static final String TITLE = "title";
    /**
     * Intent extra key for the page URL. initBundle reads it back, and most layout decisions
     * depend on its contents.
     */
    public static final String URL = "url";
    private static final int RC_EXTERNAL_STORAGE = 0x04;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Fragment hosting the page. It stays null until initWidget creates one. The back icon and
     * onKeyDown forward to it only when it is non-null.
     */
    UrlRedirectFragment fragment;
    MiniProgramShareDialog shareDialog;

    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    RelativeLayout headTitleLayout;

    @BindView(R.id.ivRightMenu)
    ImageView ivRightMenu;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.rlRightMenu_url)
    RelativeLayout rlRightMenu_url;

    @BindView(R.id.rlRightMenu_z)
    RelativeLayout rlRightZha;

    @BindView(R.id.ll_bottom_url)
    LinearLayout llBottomUrl;

    @BindView(R.id.tvRightMenuOnBg_url)
    TextView tvRightMenuOnBgUrl;

    @BindView(R.id.share_num)
    TextView shareNum;

    @BindView(R.id.iv_thumb)
    ImageView ivThumb;

    @BindView(R.id.iv_get_discount)
    ImageView iv_get_discount;

    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;

    @BindView(R.id.tv_status)
    TextView tv_status;

    /**
     * Asks the base activity for a transparent status bar so the header colours show through.
     */
    @Override
    protected int setStatusBarColor() {
        return R.color.trans;
    }

    private String title;
    private String url;
    private String type;
    private String contentId;
    //评论id
    private long commentID;
    private String imgUrl;
    private String productId;
    //评论用户id
    private long commentUserId;
    /**
     * Share descriptor handed in through setShareActionB. Its action string decides which share
     * flow the right menu icon runs.
     */
    private ShareActionB shareActionB;
    private long courseId;
    /**
     * When present and carrying an article, it supplies the title, the description and the article
     * id used for like requests, in place of the plain extras.
     */
    private DiscoverBean discoverBean;
    /**
     * Live-class data. It is needed for the ranking page fragment and for the poster share flow;
     * both are skipped when it is null.
     */
    private OpenClassLiveBean openClassLiveBean;
    private MiniProgramShareDialog shareTwoDialog;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.tv_sales_price)
    TextView tvSalesPrice;
    private String desc;

    /**
     * Opens the page with just a title and a URL. A null context makes the call do nothing.
     */
    public static void start(Context context, String title, String url) {
        if (context == null) return;

        Intent intent = new Intent(context, UrlRedirectActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    /**
     * Same as the title and URL launcher, but also passes a "type" extra. The type is later
     * forwarded to ApplyFormActivity when the buy bar is tapped.
     */
    public static void start(Context context, String title, String url, String type) {
        if (context == null) return;

        Intent intent = new Intent(context, UrlRedirectActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Launches with an image URL instead of a title. A non-null imgUrl is what makes initWidget
     * show the buy bar.
     */
    public static void startWithImg(Context context, String imgUrl, String url, String type) {
        if (context == null) return;

        Intent intent = new Intent(context, UrlRedirectActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra(URL, url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }


    /**
     * Same as startWithImg, and additionally passes a product id. The context is used directly
     * with no null guard.
     */
    public static void startWithId(Context context, String imgUrl, String url, String type, String pId) {
        Intent intent = new Intent(context, UrlRedirectActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra(URL, url);
        intent.putExtra("type", type);
        intent.putExtra("productId", pId);
        context.startActivity(intent);
    }

    /**
     * Passes the live-class bean. initWidget needs it to build the fragment for URLs containing
     * "invitation/ranking".
     */
    public static void start(Context context, String title, String url,
                             OpenClassLiveBean openClassLiveBean) {
        if (context == null) return;

        Intent intent = new Intent(context, UrlRedirectActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        intent.putExtra("openClassLiveBean", openClassLiveBean);
        context.startActivity(intent);
    }

    /**
     * Passes a course id and a content id. A non-empty contentId makes initWidget choose the
     * content fragment and the comment/like bar.
     */
    public static void start(Context context, String title, String url, long courseId, String contentId) {
        if (context == null) return;

        Intent intent = new Intent(context, UrlRedirectActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        intent.putExtra("courseId", courseId);
        intent.putExtra("contentId", contentId);
        context.startActivity(intent);
    }

    /**
     * Passes a DiscoverBean instead of a title. initBundle then takes the title and description
     * from the bean's article.
     */
    public static void startWithDesc(Context context, DiscoverBean discoverBean, String url, long courseId, String contentId) {
        if (context == null) return;

        Intent intent = new Intent(context, UrlRedirectActivity.class);
        intent.putExtra("discoverBean", discoverBean);
        intent.putExtra(URL, url);
        intent.putExtra("courseId", courseId);
        intent.putExtra("contentId", contentId);
        context.startActivity(intent);
    }

    /**
     * Opens a comment page. A commentID greater than zero selects the comment fragment, and makes
     * the comment box open EditNotesActivity instead of the message dialog.
     */
    public static void start(Context context, String title, String url, long commentID, long commentUserId) {
        if (context == null) return;

        Intent intent = new Intent(context, UrlRedirectActivity.class);
        intent.putExtra(TITLE, title);
        intent.putExtra(URL, url);
        intent.putExtra("comment_id", commentID);
        intent.putExtra("commentUserId", commentUserId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_url_redirect;
    }

    /**
     * Copies launch extras into fields. Missing long extras read as 0 and missing strings as null,
     * which is why later checks test for commentID > 0 and for empty contentId. Returns true so
     * the base activity proceeds.
     */
    @Override
    protected boolean initBundle(Bundle bundle) {
        url = bundle.getString(URL);
        // The DiscoverBean has priority. Only when it or its article is missing are the title and
        // "desc" extras used, and only then can the title literal swap in a different URL.
        discoverBean = (DiscoverBean) bundle.getSerializable("discoverBean");
        if (discoverBean != null && discoverBean.getArticle() != null) {
            title = discoverBean.getArticle().getTitle();
            desc = discoverBean.getArticle().getDescribe();
        } else {
            title = bundle.getString(TITLE);
            desc = bundle.getString("desc");
            if ("实效课堂".equals(title)) {
                url = "https://h5.learning.example/landingpage/extension/rcbz3";
            }
        }
        // getLong returns 0 when the extra is absent. For example, a launch through start(context,
        // title, url) leaves courseId, commentID and commentUserId all at 0.
        courseId = bundle.getLong("courseId");
        contentId = bundle.getString("contentId");
        commentID = bundle.getLong("comment_id");
        commentUserId = bundle.getLong("commentUserId");
        type = bundle.getString("type");
        imgUrl = bundle.getString("imgUrl");
        productId = bundle.getString("productId");
        openClassLiveBean = (OpenClassLiveBean) bundle.getSerializable("openClassLiveBean");

//        默认打开输入框的时候隐藏输入法并且布局不会被顶充
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Marks the time an article page was opened. onPause clears the mark when a DiscoverBean
        // was supplied.
        if (url != null && url.contains("article"))
            lastTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Builds the UI from the fields initBundle filled. Everything runs inside one try, so an
     * exception partway through (for example from url.contains when url is null) is printed and
     * the rest of the setup is skipped.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        try {
            AndroidBug5497Workaround.assistActivity(this);
            // Points pages get a text button for the rules. Every other page gets the share icon,
            // which only acts once setShareActionB has supplied a descriptor.
            if (url.contains("pointsHome")) {
                //如果是积分页面右上角显示积分规则
                btnRight.setVisibility(View.VISIBLE);
                btnRight.setText("积分规则");
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuryingPointUtils.Rule();
                        // Formats the id into the template and opens a new instance of this
                        // activity with an empty title.
                        String url = "https://m.learning.example/#/article?id=%s&showtitle=0&clean=1";
                        String newStr = String.format(url, 677);
                        start(UrlRedirectActivity.this, "", newStr);
                    }
                });
            } else {
                //分享弹窗
                ivRightMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // goToLogin returns true when it has redirected to login; in that case the
                        // share is abandoned.
                        if (AppGoToUtils.goToLogin(UrlRedirectActivity.this)) return;
                        if (null != shareActionB) {
                            if (shareActionB.getAction() != null
                                    && "Share".equals(shareActionB.getAction())) {
                                //分享
                                ShareActionB.ParamsBean params = shareActionB.getParams();
                                if (params != null) {
                                    shareAction(params.getTitle(), params.getDesc(), params.getLink(),
                                            params.getImgUrl());
                                }
                            } else if (shareActionB.getAction() != null
                                    && "PageShareMsg".equals(shareActionB.getAction())) {
                                // The PageShareMsg action goes through shareAd, which first
                                // fetches a code image and only then shows the poster dialog.
                                shareAd(shareActionB);
                            }

                        }
                    }
                });
            }
            setBackIconMargin(this, headTitleLayout);
            // The ranking page paints its own dark status bar and hides the native header
            // entirely.
            if (this.url.contains("invitation/ranking")) {
                NewStatusUtil.setLightStatusBar(this, false);
                NewStatusUtil.setStatusBarColor(this, R.color.color_22223F);
                headTitleLayout.setVisibility(View.GONE);
            } else {
                headTitleLayout.setVisibility(View.VISIBLE);
            }

            // The back icon asks the fragment to navigate back rather than finishing the activity.
            // With no fragment, the tap does nothing.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (fragment != null) {
                        fragment.goBack();
                    }
                }
            });
            // Strikes through the original price so it reads as the crossed-out price next to the
            // sale price.
            tvOriginPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

            // One exact product URL shows the buy bar and discount icon, and loads live prices
            // through loadGoods. Any other URL shows the buy bar only when an image URL was
            // passed.
            if ("https://store.learning.example/product/detail?id=9000&channel=wxapp".equals(url)) {
                rlBuy.setVisibility(View.VISIBLE);
                iv_get_discount.setVisibility(View.VISIBLE);
                loadGoods();
            } else {
                if (imgUrl != null) {
                    // A URL flagged with androidPayMethod=1 relabels the button as a buy-now
                    // button; the rl_buy click then goes to payment instead of the form.
                    if (url.contains("androidPayMethod=1")) {
                        tv_status.setText("立 即 购 买");
                    }
                    rlBuy.setVisibility(View.VISIBLE);
                } else {
                    rlBuy.setVisibility(View.GONE);
                    iv_get_discount.setVisibility(View.GONE);
                }
            }

            // Fragment choice follows a fixed priority: contentId first, then a positive
            // commentID, then the ranking page (which needs openClassLiveBean), then the plain
            // URL.
            if (!TextUtils.isEmpty(contentId)) {
                // When a contentId is present the bottom bar and like count are set here before
                // returning.
                fragment = UrlRedirectFragment.newInstance(url, courseId, contentId);
                addFragment(R.id.fl_content, fragment);
                setBottomCommentVisible(url);
                return;
            } else if (commentID > 0) {
                fragment = UrlRedirectFragment.newInstance(url, commentID, commentUserId);
                addFragment(R.id.fl_content, fragment);
            } else {
                if (url.contains("invitation/ranking")) {
                    if (openClassLiveBean != null) {
                        fragment = UrlRedirectFragment
                                .newInstance(url,
                                        openClassLiveBean.getName(),
                                        openClassLiveBean.getId() + "");
                    }
                } else {
                    fragment = UrlRedirectFragment.newInstance(url);
                }
                addFragment(R.id.fl_content, fragment);
            }

            setBottomCommentVisible(url);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lets other code show or hide the native header. It touches the view directly, so it must be
     * called on the main thread.
     */
    public void showOrHideTitle(boolean isshow) {
        if (isshow) {
            headTitleLayout.setVisibility(View.VISIBLE);
        } else {
            headTitleLayout.setVisibility(View.GONE);
        }
    }

    //分享文章
    private void shareArtical(String title, String subTitle, String imgUrl) {
        if (subTitle == null || subTitle.isEmpty()) {
            subTitle = "快来晨星书苑学习吧！";
        }
        ShareDialog shareDialog = new ShareDialog(this, true)
                .shareType("webpage")
                .type("分享文章")
                .setContentId(contentId)
                .title(title)
                .imageUrl(imgUrl)
                .description(subTitle)
                .url(url)
                .withXing();
        shareDialog.show();
    }

    /**
     * Fetches term pricing and fills the price labels. The id sent depends on
     * AccountHelper.isOpenVip(): the fixed value "29" is used when it is true, otherwise the
     * user's new term id.
     */
    public void loadGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("id", AccountHelper.isOpenVip() ? "29" : AccountHelper.getNewTermId());

        ApiService.getAsync(true, "/api/term/index", params, new DialogNetCallBack<TermIndexBean>(new JsonGenericsSerializator(), this, false) {
            @Override
            public void onResponse(TermIndexBean response, boolean cache, int id) {
                if (response != null) {
                    // When sale and original price are equal, the struck-through original is
                    // hidden so only one price shows.
                    if (response.getSale_price() == response.getOrigin_price()) {
                        tvOriginPrice.setVisibility(View.GONE);
                    } else {
                        tvOriginPrice.setVisibility(View.VISIBLE);
                    }
                    // Prices are truncated to whole units by the int cast; for example, a sale
                    // price of 199.9 shows as ¥199.
                    tvSalesPrice.setText("¥" + (int) response.getSale_price());
                    tvOriginPrice.setText("原价:" + (int) response.getOrigin_price());
                } else {
                    XDJYApplication.showToast("商品信息错误");
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                XDJYApplication.showToast("商品信息错误");
            }
        }, this);
    }

    /**
     * Handles taps on the comment-count menu, the comment box, the discount icon, the buy bar and
     * the like button. The comment and like actions first pass through the login check.
     */
    @OnClick({R.id.rlRightMenu_url, R.id.tv_comment_edit_url, R.id.iv_get_discount,
            R.id.rl_buy, R.id.rlRightMenu_z})
    public void onClick(View view) {
        // Comment pages default to the "radio" type and switch to "article" when the current URL
        // contains "article". This type becomes a path segment of the comment URL.
        String types = "radio";
        switch (view.getId()) {
            case R.id.iv_get_discount:
                HashMap<String, String> clientInfo = new HashMap<>();
                clientInfo.put("name", AccountHelper.getUser().getName());
                clientInfo.put("source", "android");
                clientInfo.put("gender", AccountHelper.getUser().getSex());
                clientInfo.put("tel", AccountHelper.getUser().getPhone());
                clientInfo.put("className", "个人中心");
                break;
            case R.id.rlRightMenu_url:
                if (AppGoToUtils.goToLogin(this)) return;
                if (url.contains("article")) {
                    types = "article";
                    BuryingPointUtils.Details_Message(courseId + "", title);
                }
                // Opens the comment list as another instance of this activity, passing contentId
                // as an extra. For an article, the URL holds "#/comment/" and "/article/", so
                // setBottomCommentVisible in that instance hides both right menus and keeps the
                // comment box.
                start(this, "", "https://m.learning.example/#/comment/" + AccountHelper.getUserId() + "/" + types + "/" + contentId, 0, contentId);
                break;
            case R.id.rlRightMenu_z:
                if (AppGoToUtils.goToLogin(this)) return;
                // Toggles the like: LikeStatus 1 means already liked, so the remove endpoint is
                // used; any other value uses create.
                String postUrl = "/api/user-like/create";
                if (LikeStatus == 1) postUrl = "/api/user-like/remove";
                Map<String, String> params = new HashMap<>();
                params.put("type", "article");
                // Handout pages like by the id returned from getLikeNum. Other pages use the
                // DiscoverBean article id when present, and contentId otherwise.
                if (url.contains("handouts")) {
                    params.put("type_id", hanoutLikeId + "");
                } else {
                    if (discoverBean != null && discoverBean.getArticle() != null) {
                        params.put("type_id", discoverBean.getArticle().getId() + "");
                    } else {
                        params.put("type_id", contentId);
                    }
                }
                ApiService.postFormAsync(true, postUrl, params, new DialogNetCallBack<LikeStateBean>(new JsonGenericsSerializator(), this, false) {
                    @Override
                    public void onResponse(LikeStateBean response, boolean cache, int id) {
                        if (response == null) return;
                        // Stores the server's new status so the next tap picks the opposite
                        // endpoint.
                        LikeStatus = response.getLikeStatus();
                        // The count is updated locally from the visible label rather than
                        // refetched. For example, a label of "5" becomes "6" on like and "4" on
                        // unlike, and a count that falls from 1 to 0 hides the label.
                        int i = 0;
                        if (shareNum.getVisibility() == View.VISIBLE) {
                            String stringNum = (String) shareNum.getText();
                            i = Integer.parseInt(stringNum);
                        } else {
                            shareNum.setVisibility(View.VISIBLE);
                        }
                        if (response.getLikeStatus() == 1) {
                            shareNum.setText((i + 1) + "");
                            ivThumb.setSelected(true);
                        } else {
                            ivThumb.setSelected(false);
                            int result = i - 1;
                            if (result == 0) {
                                shareNum.setVisibility(View.INVISIBLE);
                            } else {
                                shareNum.setText(result + "");
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        e.getMessage();
                    }
                }, this);
                break;
            case R.id.rl_buy:
                // With androidPayMethod=1, the androidProductId query parameter is read from the
                // URL and the payment screen is opened; otherwise the application form opens with
                // the type and image URL.
                if (url.contains("androidPayMethod=1")) {
                    LiveGoodsBean liveGoodsBean = new LiveGoodsBean();
                    String id = URLUtils.getUrlParame(url, "androidProductId");
                    liveGoodsBean.setContent(id);
                    showBottomGoods(liveGoodsBean);
                } else {
                    ApplyFormActivity.start(this, type, imgUrl);
                }
                break;
            case R.id.tv_comment_edit_url:
                if (AppGoToUtils.goToLogin(this)) return;
                if (url.contains("article")) {
                    types = "article";
                    BuryingPointUtils.Details_Message(courseId + "", title);
                }
                // Content pages open a bottom message dialog; a successful send shows a
                // pending-review toast. Comment pages (commentID > 0) open the notes editor for
                // that comment instead.
                if (!TextUtils.isEmpty(contentId)) {
                    SendMsgDialogFragment.newBuilder().setContentId(contentId).setType(types).setSize(-1, -2).setGravity(Gravity.BOTTOM)
                            .build()
                            .setDialogResultListener(new DialogResultListener() {
                                @Override
                                public void result(Object result) {
                                    XDJYApplication.showToast("留言成功,请等待审核～");
                                }
                            })
                            .show(getSupportFragmentManager(), "SendMsgDialogFragment");
                } else if (commentID > 0) {
                    EditNotesActivity.start(UrlRedirectActivity.this, commentUserId, commentID);
                }
                break;
        }

    }

    /**
     * Opens PayActivity with a PayBean whose sort name is set to "moreCourse".
     */
    private void showBottomGoods(LiveGoodsBean liveGoodsBean) {
        PayBean payBean = new PayBean();
        payBean.setSortName("moreCourse");
        PayActivity.start(this, payBean);
    }

    /**
     * Last like state reported by the server: 1 for liked. getLikeNum and the like toggle set it,
     * and the toggle reads it.
     */
    private int LikeStatus;
    /**
     * Id returned by the article-info request. It is used as type_id when liking on handout pages.
     */
    private int hanoutLikeId;

    /**
     * Chooses the bottom bar layout from the URL and starts the like-info fetch. The fetch is
     * asynchronous, so the visibility set here is already in place when its response checks
     * llBottomUrl.
     */
    public void setBottomCommentVisible(String url) {
        // Handout URLs fetch handout info (mode 1); article URLs containing "#/article" fetch
        // article info (mode 2). Other URLs fetch nothing.
        if (url.contains("handouts")) {
            getLikeNum(1);
        } else if (url.contains("#/article")) {
            getLikeNum(2);
        }
        // A comment URL for radio content, such as one ending in "/radio/<id>", contains none of
        // the three markers, so it falls to the final branch and both bars are hidden.
        if (url.contains("handouts") || url.contains("article") || url.contains("commentDetail")) {
            if (url.contains("commentDetail")) {
                rlRightMenu_url.setVisibility(View.GONE);
                llBottomUrl.setVisibility(View.VISIBLE);
            } else if (url.contains("#/comment")) {
                rlRightMenu_url.setVisibility(View.GONE);
                rlRightZha.setVisibility(View.GONE);
                llBottomUrl.setVisibility(View.VISIBLE);
            } else {
                // Two specific pages keep the comment-count menu but hide the bottom bar: one
                // matched by its title, one by its exact URL.
                if ("第三方sdk目录".equals(title)) {
                    llBottomUrl.setVisibility(View.GONE);
                } else if ("https://m.learning.example/#/article?id=677&showtitle=0&clean=1".equals(url)) {
                    llBottomUrl.setVisibility(View.GONE);
                } else {
                    llBottomUrl.setVisibility(View.VISIBLE);
                }
                rlRightMenu_url.setVisibility(View.VISIBLE);
            }
        } else {
            rlRightMenu_url.setVisibility(View.GONE);
            llBottomUrl.setVisibility(View.GONE);
        }
    }

    //获取点赞数量
    private void getLikeNum(int i) {
        Map<String, String> map = new HashMap<>();
        if (1 == i) {
            map.put("id", contentId);
        } else {
            if (discoverBean != null && discoverBean.getArticle() != null) {
                map.put("id", discoverBean.getArticle().getId() + "");
            } else {
                if (contentId == null) return;
                map.put("id", contentId);
            }
        }
        String url;
        if (i == 2) {
            url = "/api/article/info";
        } else {
            url = "/api/article/info-handout";
        }
        ApiService.getAsync(true, false, url, map, new DialogNetCallBack<ArticalBean>(new JsonGenericsSerializator(), this, false) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
            }

            @Override
            public void onResponse(ArticalBean response, boolean cache, int id) {
                if (response == null) return;
                LikeStatus = response.getLikeStatus();
                hanoutLikeId = response.getId();
                // Like state is applied only while the bottom bar is showing. A count of zero
                // leaves the label untouched, so it stays hidden.
                if (llBottomUrl.getVisibility() == View.VISIBLE) {
                    ivThumb.setSelected(LikeStatus == 1);
                    if (response.getLike_num() > 0) {
                        shareNum.setVisibility(View.VISIBLE);
                        shareNum.setText(response.getLike_num() + "");
                    }
                }
            }
        }, this);
    }

    /**
     * Updates the comment badge on the main thread, so callers on any thread may use it. Zero or
     * negative counts clear and hide the badge.
     */
    public void setCommentCount(int commentCount) {
        UIUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (commentCount > 0) {
                    tvRightMenuOnBgUrl.setText(String.valueOf(commentCount));
                    tvRightMenuOnBgUrl.setVisibility(View.VISIBLE);
                } else {
                    tvRightMenuOnBgUrl.setText("");
                    tvRightMenuOnBgUrl.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Gives the fragment the first chance at the key, for example to go back in the page's
     * history. Only when it reports the key unhandled does the default handling, which may close
     * the screen, run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 网页返回上级
        boolean result = false;
        if (fragment != null) {
            result = fragment.onKeyDownChild(keyCode, event);
        }
        return !result ? super.onKeyDown(keyCode, event) : result;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Records a share event for a live class, then starts the poster flow. Both steps do nothing
     * without openClassLiveBean.
     */
    public void share() {
        if (openClassLiveBean != null)
            BuryingPointUtils.Freelive_Share_1(openClassLiveBean.getName(), String.valueOf(openClassLiveBean.getId()));
        sharePic();
    }

    /**
     * Requests storage write permission through PermissionX. If granted, the poster share starts;
     * if denied, a toast is shown; permanently denied permissions are forwarded to a settings
     * dialog.
     */
    public void requestExternalStorage() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@androidx.annotation.NonNull ExplainScope scope, @androidx.annotation.NonNull List<String> deniedList, boolean beforeRequest) {
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@androidx.annotation.NonNull ForwardScope scope, @androidx.annotation.NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @androidx.annotation.NonNull List<String> grantedList, @androidx.annotation.NonNull List<String> deniedList) {
                        if (allGranted) {
                            sharePic();
                        } else {
                            android.widget.Toast.makeText(UrlRedirectActivity.this, R.string.gallery_save_file_not_have_external_storage_permission, android.widget.Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Asks the server for a code image for the given page and scene. The response is Base64 text,
     * decoded into a Bitmap and passed to showShareDialog; empty responses and errors show
     * nothing.
     */
    public void createZxingCode(String page, String scene) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("scene", scene);
        ApiService.getAsync(true, false, "/api/wxapp/wxacode", map, new DialogNetCallBack<String>(new JsonGenericsSerializator(), this, true) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, boolean cache, int id) {

                if (!TextUtils.isEmpty(response)) {
                    if (openClassLiveBean != null) {
                        // Flag 0 is Base64.DEFAULT. If the bytes are not a valid image,
                        // decodeByteArray returns null, and that null reaches the dialog.
                        byte[] imageByte = Base64.decode(response, 0);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                        showShareDialog(openClassLiveBean, bitmap);
                    }
                }
            }
        }, this);
    }

    /**
     * Builds the live-class poster dialog. The page path carries the class id and the sharer's
     * user id as "suid", and the title puts the user's name before the class name.
     */
    public void showShareDialog(OpenClassLiveBean response, Bitmap bitmap) {
        String pathUrl = String.format("/pages/live/live?id=%s&suid=%s", response.getId(), AccountHelper.getUserId());
        String title = String.format("%s邀请你学习%s", AccountHelper.getUser().getName(), response.getName());
        String mini = String.format("https://m.learning.example/#/handouts?id=%s&showtitle=1&uid=%s", response.getId(), AccountHelper.getUserId());
        shareDialog = new MiniProgramShareDialog(this)
                .title(title)
                .url(pathUrl)
                .setId(response.getId())
                .bitmapZxingCode(bitmap)
                .miniProgram(response.getShare_image())
                .pathUrl(pathUrl)
                .imageUrl(response.getShare_image())
                .miniWebUrl(mini)
                .name(AccountHelper.getUser().getName())
                .mydes("正在学习《在线EMBA》系列课程")
                .shareType("miniProgram")
                .description(response.getName())
                .summary(response.getName())
                .bitmapResID(R.mipmap.ic_launcher)
                .with();
        // A transparent window background lets the dialog's own artwork define its shape. Back can
        // cancel the dialog but a tap outside cannot.
        shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    /**
     * Builds the scene as "<class id>&<user id>", for example "12&34" for class 12 and user 34,
     * and requests the code image for the live page.
     */
    public void sharePic() {
        if (openClassLiveBean != null) {
            String param = String.format("%s&%s",
                    openClassLiveBean.getId(), AccountHelper.getUserId());
            createZxingCode("pages/live/live", param);
        }
    }

    /**
     * Stores the share descriptor and shows the share icon. The visibility change is posted to the
     * main thread; a null descriptor is ignored and leaves any earlier one in place.
     */
    public void setShareActionB(ShareActionB shareActionB) {
        if (shareActionB != null) {
            UIUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ivRightMenu.setVisibility(View.VISIBLE);
                }
            });
            this.shareActionB = shareActionB;
        }
    }

    /**
     * Same fetch and decode steps as createZxingCode, but the page and scene come from the
     * descriptor's params, and the result opens the ad poster dialog. Missing params stop it
     * before any request.
     */
    private void shareAd(ShareActionB page) {
        ShareActionB.ParamsBean params = page.getParams();

        if (params == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("page", params.getPage());
        map.put("scene", params.getScene());
        ApiService.getAsync(true, false, "/api/wxapp/wxacode", map, new DialogNetCallBack<String>(new JsonGenericsSerializator(), this, true) {

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, boolean cache, int id) {

                if (!TextUtils.isEmpty(response)) {
                    byte[] imageByte = Base64.decode(response, 0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);
                    showTwoShareDialog(page, bitmap);
                }
            }
        }, this);
    }

    /**
     * Builds the ad poster dialog from the descriptor's link, image, title and description, using
     * the same window settings as the live-class dialog.
     */
    private void showTwoShareDialog(ShareActionB page, Bitmap bitmap) {
        ShareActionB.ParamsBean params = page.getParams();
        String title = params.getTitle();
        shareTwoDialog = new MiniProgramShareDialog(this)
                .title(title)
                .url(params.getLink())
                .bitmapZxingCode(bitmap)
                .miniProgram(params.getImgUrl())
                .pathUrl(params.getLink())
                .content(params.getDesc())
                .miniWebUrl(params.getLink())
                .shareSort("adshare")
                .name(AccountHelper.getUser().getName())
                .mydes("免费领名师课福利来啦！")
                .shareType("miniProgram")
                .description(params.getDesc())
                .summary(params.getTitle())
                .bitmapResID(R.mipmap.ic_launcher)
                .with();
        shareTwoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        shareTwoDialog.setCancelable(true);
        shareTwoDialog.setCanceledOnTouchOutside(false);
        shareTwoDialog.show();
    }

    /**
     * @param title    分享标题
     * @param subTitle 分享二级标题
     */
    private void shareAction(String title, String subTitle, String url, String imgUrl) {
        if (subTitle == null || subTitle.isEmpty()) {
            subTitle = "快来晨星书苑学习吧！";
        }
        ShareDialog shareDialog = new ShareDialog(this, true)
                .shareType("webpage")
                .type("分享")
                .imageUrl(imgUrl)
                .title(title)
                .description(subTitle)
                .url(url)
                .with();
        shareDialog.show();
    }

    /**
     * Open time of an article page in milliseconds, or 0 when no timing is active.
     */
    private long lastTime = 0;

    @Override
    protected void onPause() {
        super.onPause();
        if(lastTime!=0&&discoverBean!=null){

            lastTime=0;
        }
    }
}

/*
 * Shows one question-and-answer entry: it fetches the question detail and a list of related
 * questions, then fills the header, tags, answer HTML, viewer avatars and, for video resources, an
 * embedded player. initBundle stores the question id and direction, initWidget sets up both web
 * views, the related list and the scroll and swipe listeners, and the initData callbacks fill the
 * views once responses arrive. The firstOpen flag is shared by the related-item click, the swipe
 * listener and the next button, so only the first of them opens another detail screen and finishes
 * this one. onPause, onResume and onDestroy drive the player and release both web views.
 */
package com.jalvavik.app.fm.domain.actionquestion.frm;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.ActionQuestionDetailBean;
import com.jalvavik.app.fm.bean.AudioBean;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.LabelModel;
import com.jalvavik.app.fm.bean.OthersQuestionBean;
import com.jalvavik.app.fm.bean.RadioFileBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.actionquestion.DetailActivity;
import com.jalvavik.app.fm.domain.actionquestion.adapter.ActionAnswerAdapter;
import com.jalvavik.app.fm.domain.editnotes.EditNotesActivity;
import com.jalvavik.app.fm.domain.player.widget.AliyunPlayerProvide;
import com.jalvavik.app.fm.domain.player.widget.AliyunVodPlayerView;
import com.jalvavik.app.fm.elink.view.LScrollView;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.Utils;
import com.jalvavik.app.fm.view.CoverAdapter;
import com.jalvavik.app.fm.view.CoverView;
import com.jalvavik.app.fm.view.FoundWebView;
import com.jalvavik.app.fm.view.LabelLayoutView;
import com.jalvavik.app.fm.view.NolastLineItemDecoration;
import com.jalvavik.app.fm.widget.EmptyLayout;
import com.jalvavik.app.fm.widget.floatvideo.FloatLeadClassVideoHelper;
import com.jalvavik.app.fm.widget.floatvideo.FloatTempAudienceVideoHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QusetionDetailFragment extends BaseFragment {


    @BindView(R.id.video_player)
    FrameLayout FlvodPlayerView;
    @BindView(R.id.iv_bheader)
    RoundedImageView ivBHead;
    @BindView(R.id.tv_a_name)
    TextView tvAname;
    @BindView(R.id.teacher_l)
    TextView teacherL;
    @BindView(R.id.about1)
    View about1;

    /**
     * The related questions are split by index: the first three go into othersList, which is shown
     * at once, and any others go into othersList2, which is shown when the user expands the list.
     */
    private List<OthersQuestionBean> othersList, othersList2;
    private CoverAdapter<String> adapter;
    private List<String> list;
    /**
     * Starts true and is cleared by the first navigation, whether it came from a related-item
     * click or from nextQuestion; any later attempt does nothing.
     */
    private boolean firstOpen = true;
    @BindView(R.id.t_name)
    TextView tName;
    /**
     * Read from the arguments in initBundle and used as the id in both requests, in the comment
     * page address and in the note editor.
     */
    private int question_id;
    @BindView(R.id.tv_q_title)
    TextView tvQtitle;
    @BindView(R.id.tv_q_desc)
    TextView tvQdesc;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_show)
    TextView tvShow;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.lablayout)
    LabelLayoutView lablayoutView;
    @BindView(R.id.read_count)
    TextView readCount;
    @BindView(R.id.cover_view)
    CoverView coverView;
    @BindView(R.id.webview)
    FoundWebView webView;
    @BindView(R.id.tv_answer)
    FoundWebView answerWebview;
    @BindView(R.id.answer_recycleview)
    RecyclerView answerRecycleview;
    /**
     * 视频播放器
     */
    private AliyunVodPlayerView vodPlayerView;
    private ActionAnswerAdapter actionAnswerAdapter;
    @BindView(R.id.ls_layout)
    LScrollView lsLayout;
    @BindView(R.id.iv_me)
    ImageView ivMe;
    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.tv_comment_edit_url)
    TextView tvCommentEdit;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.iv_theader)
    RoundedImageView ivTHead;
    /**
     * titleQ is copied into the host's toolbar title once the in-page title scrolls out of view;
     * questionDirection is only checked for null.
     */
    private String titleQ, questionDirection;
    /**
     * Holds the measured line count of the description so tv_show can expand it again; the
     * pre-draw listener replaces the default of 2 after the first layout.
     */
    private int lineCount = 2;

    @BindView(R.id.ll_about)
    LinearLayout llAbout;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_look_all)
    TextView tvLookAll;

    /**
     * Builds the fragment without a direction, so initBundle will clear the app-wide
     * "action_question_id" entry.
     */
    public static QusetionDetailFragment newInstance(int question_id) {
        QusetionDetailFragment wf = new QusetionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("question_id", question_id);
        wf.setArguments(bundle);
        return wf;
    }

    /**
     * Same as the single-argument form but also stores the direction string, which keeps
     * initBundle from clearing the app-wide entry.
     */
    public static QusetionDetailFragment newInstance(int question_id, String question_direction) {
        QusetionDetailFragment wf = new QusetionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("question_id", question_id);
        bundle.putString("question_direction", question_direction);
        wf.setArguments(bundle);
        return wf;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_question;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // getInt returns 0 when the key is missing.
        question_id = bundle.getInt("question_id");
        questionDirection = bundle.getString("question_direction");
        if (questionDirection == null) {
            XDJYApplication.set("action_question_id", null);
        }
        // The three lists are created here because the response callbacks append to them without
        // creating them.
        list = new ArrayList<>();
        othersList = new ArrayList<>();
        othersList2 = new ArrayList<>();
    }

    @Override
    protected void initData() {
        super.initData();
        //问答详情
        Map<String, String> mapA = new HashMap<>();
        // The same map is reused for the related request below, which then also carries page and
        // size.
        mapA.put("id", question_id + "");
        ApiService.getAsync(true, "/api/faq/info", mapA, new DialogNetCallBack<ActionQuestionDetailBean>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(ActionQuestionDetailBean response, boolean isFromCache, int id) {
                if (response!=null){
                    // Sets the empty layout to type 4 when detail data arrives; the else branch
                    // uses type 3 together with the no-data text.
                    emptyLayout.setErrorType(4);
                    if (response.getLike_num()>0){
                        // The like and comment counters belong to the host activity's layout, not
                        // to this fragment, and stay hidden when the count is zero.
                        TextView tvThum = getActivity().findViewById(R.id.share_num);
                        tvThum.setVisibility(View.VISIBLE);
                        tvThum.setText(response.getLike_num()+"");
                    }
                    if (response.getComment_num()>0){
                        TextView commentNum = getActivity().findViewById(R.id.comment_num);
                        commentNum.setVisibility(View.VISIBLE);
                        commentNum.setText(response.getComment_num()+"");
                    }else{
                        // With no comments, the comment web view and the view-all link are hidden
                        // and view2 is shown in their place.
                        tvLookAll.setVisibility(View.GONE);
                        webView.setVisibility(View.GONE);
                        view2.setVisibility(View.VISIBLE);
                    }
                    // The host must be a DetailActivity; it gets the like state, title, question
                    // text and id, plus the resource URL for images or the preview URL for
                    // anything else. The resource type must be non-null here and again for the
                    // video check.
                    DetailActivity detailActivity = ((DetailActivity)getActivity());
                    detailActivity.changeType(response.getUserLike(),response.getTitle(), response.getQuestion(), response.getId(),response.getResource_type().equals("image")?response.getResource_url():response.getResource_preview());
                    RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_defaulthead).error(R.mipmap.icon_defaulthead);
                    // Stays empty for anonymous askers, so no user face is requested for them.
                    String headPic = "";
                    ActionQuestionDetailBean.UserBean userBean = response.getUser();
                    if (userBean != null) {
                        if (response.getAnon() == 1) {
                            tName.setText("匿名 提问");
                        } else {
                            String name="";
                            // Names longer than five characters are cut to the first five, for
                            // example "Alexander" becomes "Alexa" before the asking suffix is
                            // added.
                            if (userBean.getName().length() > 5) {
                                name = userBean.getName().substring(0, 5);
                            } else {
                                name = userBean.getName();
                            }
                            tName.setText(name + " 提问");
                            headPic = userBean.getFace();
                        }

                        Glide.with(XDJYApplication.context()).load(headPic).apply(options).into(ivTHead);
                    }
                    readCount.setText(response.getView_num() + "人看过");
                    titleQ = response.getTitle();
                    tvQtitle.setText(response.getTitle());
                    tvQdesc.setText(response.getQuestion());
                    // Line count is only known after layout, so this listener reads it once before
                    // the first draw and removes itself first so it doesn't run on every frame.
                    // Returning true lets that draw go ahead.
                    tvQdesc.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            tvQdesc.getViewTreeObserver().removeOnPreDrawListener(this);
                            lineCount = tvQdesc.getLineCount();
                            // A multi-line description shows the collapse link; a single line
                            // needs neither toggle.
                            if (tvQdesc.getLineCount() > 1) {
                                tvClose.setVisibility(View.VISIBLE);
                            } else {
                                tvShow.setVisibility(View.GONE);
                                tvClose.setVisibility(View.GONE);
                            }
                            return true;
                        }
                    });

                    // Each viewer's face URL is added to the shared list that the cover view
                    // shows.
                    List<ActionQuestionDetailBean.ViewUserBean> viewUsers = response.getViewUser();
                    if (viewUsers != null && viewUsers.size() > 0) {
                        for (int i = 0; i < viewUsers.size(); i++) {
                            list.add(viewUsers.get(i).getFace());
                        }
                    }
                    // The adapter reuses the options built above, so viewer faces get the default
                    // head as placeholder and error image.
                    adapter = new CoverAdapter<String>() {
                        @Override
                        public void onDisplayImage(final Context context, ImageView view, String model) {
                            Glide.with(XDJYApplication.context()).load(model).apply(options).into(view);
                        }
                    };
                    coverView.setAdapter(adapter);

                    coverView.setData(list);
                    ActionQuestionDetailBean.LecturerBean lecturer = response.getLecturer();
                    if (lecturer != null) {
                        Glide.with(XDJYApplication.context()).load(lecturer.getPoster()).apply(options).into(ivBHead);
                        // When the lecturer has no name, the fallback text is shown without the
                        // answering suffix; a missing position also gets fallback text.
                        tvAname.setText(lecturer.getName() == null ? "示例导师团" : lecturer.getName() + " 回答");
                        teacherL.setText(lecturer.getPosition() == null ? "示例学苑" : lecturer.getPosition());
                    }
                    tvTime.setText(DateUtil.getStrTime2(response.getUpdate_time(), null));
                    if (response.getResource_type().equals("video")){
                        //隐藏quick bar
                        getBaseActivity().hideQuickbar();
                        //销毁其他播放器和悬浮窗视频
                        AliyunPlayerProvide.get(). destoryAllView();
                        FloatTempAudienceVideoHelper.onDestoryV();
                        FloatLeadClassVideoHelper.onDestoryV();
                        FlvodPlayerView.setVisibility(View.VISIBLE);
                        // A new player is built for each video response and fills the frame.
                        vodPlayerView  = new AliyunVodPlayerView(getActivity());
                        try {
                            FlvodPlayerView.addView(vodPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            vodPlayerView.setFloatButtonHide();
                            vodPlayerView.setCoverUri(response.getResource_preview());
                            vodPlayerView.setTitleBarCanShow(false);
                            vodPlayerView.hideView();
                            vodPlayerView.setIsEmba(true);
                        }catch (Exception e){}
                        // The video URL goes into the video file of the content model with play
                        // type 1, where the player reads a video item's URL.
                        ContentBean contentBeans = new ContentBean();
                        contentBeans.setCurrentPlayType(1);
                        RadioFileBean radioFileBean = new RadioFileBean();
                        AudioBean audioBean = new AudioBean();
                        audioBean.setUrl(response.getResource_url());
                        radioFileBean.setVideo(audioBean);
                        contentBeans.setRadioFile(radioFileBean);
                        // The question id, as a string, is passed along with the content model.
                        vodPlayerView.playCurrentData(contentBeans,response.getId()+"");
                    }else{
                        // For non-video resources the frame is hidden and any child views are
                        // removed.
                        FlvodPlayerView.setVisibility(View.GONE);
                        FlvodPlayerView.removeAllViews();
                    }
                    //html内容
                    String html2 = "<html><head><style>img{width:100% !important;}</style></head><body style='margin:0;padding:0'>"+response.getAnswer()+"</body></html>";
                    // Encoding as Base64 and loading with the "base64" encoding keeps characters
                    // such as '#' or '%' in the answer from being read as URL syntax by loadData.
                    String html3 =  Base64.encodeToString(html2.getBytes(),Base64.NO_PADDING);
                    answerWebview.loadData(html3, "text/html", "base64");

                    //標籤
                    List<ActionQuestionDetailBean.TagBean> tagList = response.getTag();
                    if (tagList!=null && tagList.size()>0){
                        // Each tag title becomes one label; when the response has no tags,
                        // setStringList is not called.
                        ArrayList<LabelModel> labelDataSource = new ArrayList<>();

                        for (int i=0;i<tagList.size();i++){
                            LabelModel x = new LabelModel();
                            x.setTextValue(tagList.get(i).getTitle());
                            labelDataSource.add(x);
                        }
                        lablayoutView.setStringList(labelDataSource);
                    }
                }else{
                    emptyLayout.setNoDataContent("暂无数据");
                    emptyLayout.setErrorType(3);
                }
            }
        }, question_id);
        //相关问题
        mapA.put("page","1");
        mapA.put("size","10");
        ApiService.getAsync(true, "/api/faq/relate", mapA, new DialogNetCallBack<List<OthersQuestionBean>>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(List<OthersQuestionBean> response, boolean isFromCache, int id) {
                if (response !=null){
                    Log.i("response111111 : ",response.size()+"");
                    about1.setVisibility(View.VISIBLE);
                    tvAbout.setVisibility(View.VISIBLE);
                    llAbout.setVisibility(View.VISIBLE);
                    // With 7 results, indexes 0 to 2 land in othersList and 3 to 6 in othersList2.
                    for (int i = 0; i < response.size(); i++) {
                        if (i < 3) {
                            othersList.add(response.get(i));
                        } else {
                            othersList2.add(response.get(i));
                        }
                    }
                    // Three or fewer results leave nothing to expand, so the expand link and its
                    // separator are hidden; an empty but non-null list still shows the section
                    // headers.
                    if (response.size()<4){
                        findView(R.id.view_sp).setVisibility(View.GONE);
                        findView(R.id.tv_spread).setVisibility(View.GONE);
                    }
                    // Only the first three are shown until tv_spread is tapped.
                    actionAnswerAdapter.setData(othersList);
                }else{
                    about1.setVisibility(View.GONE);
                    tvAbout.setVisibility(View.GONE);
                    llAbout.setVisibility(View.GONE);
                }
            }
        }, getActivity());
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // The web views are configured before the comment page is loaded further down, so the
        // settings apply to that load.
        initWebView();
        answerRecycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        answerRecycleview.addItemDecoration(new NolastLineItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The related-questions callback in initData hands its list to this adapter, so it has to
        // exist before that response comes in.
        actionAnswerAdapter = new ActionAnswerAdapter(getActivity());
        actionAnswerAdapter.setItemOnclickListenerself(new ActionAnswerAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int questionId) {
                // Opens the tapped question in a new DetailActivity and finishes this one; the
                // shared flag makes sure this happens only once.
                if (firstOpen){
                    firstOpen = false;
                    DetailActivity.start(getActivity(), questionId);
                    getActivity().finish();
                }
            }
        });
        answerRecycleview.setAdapter(actionAnswerAdapter);
        lsLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //评论输入框可见时隐藏底部栏
                boolean titleVisible=Utils.getLocalVisibleRect(getActivity(), tvQtitle,10);
                boolean commentEditVisible=Utils.getLocalVisibleRect(getActivity(), tvCommentEdit,10);
                LinearLayout ll_bot = (LinearLayout)getActivity().findViewById(R.id.ll_bot);
                if (commentEditVisible){
                    ll_bot.setVisibility(View.GONE);
                }else{
                    ll_bot.setVisibility(View.VISIBLE);
                    // Restores full opacity, and setListener(null) clears any listener left over
                    // from an earlier animation on the same bar.
                    ll_bot.animate().alpha(1f).setDuration(200).setListener(null);
                }

                //title
                TextView tvTitle = getActivity().findViewById(R.id.tv_title);
                // The host toolbar title stays empty while the in-page title is visible and shows
                // the question title once it has scrolled away.
                if (titleVisible){
                    tvTitle.setText("");
                }else{
                    tvTitle.setText(titleQ);
                }

            }
        });
        // The scroll view reports swipe directions, which go to the same nextQuestion path as the
        // button.
        lsLayout.setMoveUplistener(new LScrollView.addMoveUplistener() {
            @Override
            public void moveUpListener(String direction) {
                nextQuestion(direction);
            }
        });
        if (webView !=null) {
            // The comment page address is built from the current user id and the question id.
            Long uid = AccountHelper.getUserId();
            webView.loadUrl("https://m.comments.example/#/comment/" + uid + "/faq/" + question_id + "/2");
            Log.i("1111111","https://m.comments.example/#/comment/" + uid + "/faq/" + question_id + "/2");
        }
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_defaulthead).error(R.mipmap.icon_defaulthead);
        // AccountHelper.getUser() must return a user here, because its face is loaded into the
        // reply avatar.
        Glide.with(XDJYApplication.context()).load(AccountHelper.getUser().getFace()).apply(options).into(ivMe);
    }

    /**
     * Sets up both web views: JavaScript and DOM storage on, file access off, and mixed content
     * allowed. The comment view supports pinch zoom with no on-screen buttons, while zoom is fully
     * off for the answer view.
     */
    private void initWebView() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSetting.setPluginState(WebSettings.PluginState.ON);
            // Built-in zoom stays on, but the on-screen zoom buttons are hidden.
            webSetting.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, compatibility mode lets an HTTPS page load some HTTP content.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The setter is looked up by name through reflection; if it is missing, getMethod
                // throws, and the catch below only logs the error.
                Class<?> clazz = webSetting.getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webSetting, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With a plain WebViewClient, links open inside this web view instead of leaving the app,
        // and a default chrome client is set as well.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        // 答案
        WebSettings webSetting2 = answerWebview.getSettings();
        webSetting2.setJavaScriptEnabled(true);
        webSetting2.setAllowFileAccess(false);
        webSetting2.setDomStorageEnabled(true);
        webSetting2.setPluginState(WebSettings.PluginState.ON);
        webSetting2.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSetting2.setLoadWithOverviewMode(true);
        // Zoom is turned off entirely for the answer so the wrapped HTML keeps its width.
        webSetting2.setBuiltInZoomControls(false);
        webSetting2.setSupportZoom(false);
        webSetting2.setDisplayZoomControls(false);
        webSetting2.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSetting2.setPluginState(WebSettings.PluginState.ON);
            webSetting2.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting2.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = webSetting2.getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webSetting2, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        answerWebview.setWebViewClient(new WebViewClient());
        answerWebview.setWebChromeClient(new WebChromeClient());
    }

    /**
     * ButterKnife routes taps on these six views here.
     */
    @OnClick({R.id.tv_show, R.id.tv_spread, R.id.next_question, R.id.tv_close, R.id.tv_look_all, R.id.tv_comment_edit_url})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.next_question:
                nextQuestion("down");
                break;
            case R.id.tv_show:
                tvShow.setVisibility(View.GONE);
                // Expands the description to the line count measured before the first draw.
                tvQdesc.setLines(lineCount);
                tvClose.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_spread:
                // Hands the questions beyond the first three to the adapter, then hides the expand
                // link and its separator.
                actionAnswerAdapter.setDatalist(othersList2);
                findView(R.id.tv_spread).setVisibility(View.GONE);
                findView(R.id.view_sp).setVisibility(View.GONE);
                break;
            case R.id.tv_close:
                // Collapses the description to one line and swaps which toggle is visible.
                tvQdesc.setLines(1);
                tvShow.setVisibility(View.VISIBLE);
                tvClose.setVisibility(View.GONE);
                break;
            case R.id.tv_comment_edit_url:
                // When AppGoToUtils.goToUnKnow returns true, the note editor is not opened.
                if(AppGoToUtils.goToUnKnow(getActivity())){
                    return;
                }
                // Opens the editor with the user id, the question id, the screen and button
                // titles, and the type "faq".
                EditNotesActivity.startWithTitle(getActivity(),AccountHelper.getUserId(),question_id,"评论","提交","faq");
                break;
            case R.id.tv_look_all:
                // Opens the full comment page for this question in a redirect activity.
                UrlRedirectActivity.start(getActivity(),"","https://m.comments.example/#/comment/"+AccountHelper.getUserId()+"/faq/"+question_id);
                break;
        }
    }

    /**
     * Moves to the next or previous question with a direction-specific slide animation. The
     * analytics event is recorded on every call, even when the firstOpen guard blocks the
     * navigation.
     */
    private void nextQuestion(String direction) {
        BuryingPointUtils.Questions_Next(tvQtitle.getText().toString());

        if (firstOpen){
            firstOpen = false;
            // Question id 0 is passed together with the direction.
            DetailActivity.startDirection(getActivity(), 0,direction);
            // "down" slides the new screen in from the bottom; any other direction slides it in
            // from the top.
            if (direction.equals("down")){
                getActivity().overridePendingTransition(R.anim.anim_bottom200_in, R.anim.anim_top_out200);
            }else{
                getActivity().overridePendingTransition(R.anim.anim_top_in200, R.anim.anim_bottom200_out);
            }

            // The current activity is finished 1000 ms after the new one starts, not right away.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off autoplay and pauses the player while the fragment is not visible.
        if (vodPlayerView != null) {
            vodPlayerView.setAutoPlay(false);
            vodPlayerView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback on each resume; before the video response arrives the player is null
        // and nothing happens.
        if (vodPlayerView != null) {
            vodPlayerView.setAutoPlay(false);
            vodPlayerView.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lists are set to null, so any response callback that runs after this point would
        // fail on them.
        othersList = null;
        othersList2 = null;
        list = null;
        // Detaches the scroll view's listener before the views are released.
        lsLayout.removerlistener();
        if (vodPlayerView != null) {
            vodPlayerView.vodOnDestroy();
        }
        if (webView != null) {
            webView.clearHistory();
            // Each web view is detached by clearing every child of its parent; its JavaScript is
            // then turned off and it is destroyed.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeAllViews();
            }
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViewsInLayout();
            webView.destroy();
            webView.setWebViewClient(null);
            webView = null;
            // The answer web view is torn down only inside the same null check as the comment web
            // view.
            answerWebview.clearHistory();
            if (answerWebview.getParent() instanceof ViewGroup) {
                ((ViewGroup) answerWebview.getParent()).removeAllViews();
            }
            WebSettings webSettings2 = answerWebview.getSettings();
            webSettings2.setJavaScriptEnabled(false);
            answerWebview.removeAllViewsInLayout();
            answerWebview.destroy();
            answerWebview.setWebViewClient(null);
            answerWebview = null;
        }

    }
}

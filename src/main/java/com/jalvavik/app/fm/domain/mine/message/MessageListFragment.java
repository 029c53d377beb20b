/*
 * Shows a paged list of messages of one type, picks a row adapter for that type, and routes taps
 * to players, web pages, profile screens or a course check. The type travels from newInstance
 * through the fragment arguments into initBundle, and getAdapter depends on it already being set.
 * Network requests go through ApiService callbacks that start the next screen on success. Follow
 * actions go through mPresenter, which reports back through onFocusSuccess so every row of the
 * same user is updated.
 */
package com.jalvavik.app.fm.domain.mine.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.EncodeInfo;
import com.jalvavik.app.fm.bean.MessageCenterBean;
import com.jalvavik.app.fm.bean.OpenClassLiveBean;
import com.jalvavik.app.fm.bean.ResultBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.leadclass.LeadClassLiveActivity;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.domain.mine.homepage.PersonHomePageActivtiy;
import com.jalvavik.app.fm.domain.mine.ranking.RankingActivity;
import com.jalvavik.app.fm.domain.player.media.AudioPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.domain.schoolmaster.SchoolMasterUrlRedirectActivity;
import com.jalvavik.app.fm.netcallback.DialogNetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.utils.Base64Util;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.JumpUtils;
import com.jalvavik.app.fm.zoom.AuthConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 普通的消息列表
 */
public class MessageListFragment extends BaseRecyclerViewFragment<MessageContract.Presenter, MessageCenterBean>
        implements MessageContract.View, AuthConstants {
    /**
     * Null when the arguments lack the key, in which case getAdapter returns the plain
     * MessageListAdapter.
     */
    private String messageType;
    private String meetingNumber;
    public static MessageListFragment newInstance(String messageType) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("messageType", messageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Chooses the row layout and adapter by messageType. Anything other than zan, comment or
     * subscribe, including notify, live, invite and xzh, uses MessageListAdapter.
     */
    @Override
    protected BaseQuickAdapter<MessageCenterBean, BaseViewHolder> getAdapter() {
        if ("zan".equals(messageType)) {
            return new PraiseMessageListAdapter(R.layout.item_praise_message_list);
        } else if ("comment".equals(messageType)) {
            return new CommentMessageListAdapter(R.layout.item_comment_message_list);
        } else if ("subscribe".equals(messageType)) {
            return new FocusMessageListAdapter(R.layout.item_subscribe_message_list);
        } else {
            return new MessageListAdapter(R.layout.item_message_list);
        }

    }

    @Override
    protected void initWidget(View root) {
        // Set before super.initWidget(root), so the flag is already in place during the base
        // setup.
        setEnableLoadMore(true);
        super.initWidget(root);
        // Adds 15dp of top padding, converted to pixels, above the first row.
        mRecyclerView.setPadding(0, DensityUtil.dip2px(15), 0, 0);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        messageType = bundle.getString("messageType");
    }

    /**
     * Left empty so no item decoration, such as dividers, is added to the list.
     */
    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * @function 生成6位随机字符串
     */
    public static String nextMath() {
        // Math.random() times 62 truncates to an index from 0 to 61, so each of the six characters
        // comes from this alphabet. For example, 0.5 gives index 31, the letter v.
        String sources = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] rands = new char[6];
        for (int i = 0; i < rands.length; i++) {
            int rand = (int) (Math.random() * sources.length());
            rands[i] = sources.charAt(rand);
        }
        return new String(rands);
    }

    @Override
    protected void onItemClick(MessageCenterBean messageBean, int position) {
        // Any exception during routing is caught and printed, so the tap ends without further
        // action. This covers NumberFormatException from parseLong, a null message, or a switch on
        // a null open type.
        try {
            // Routing uses the row's own type, not the fragment's messageType.
            if ("subscribe".equals(messageBean.getType())) {
                PersonHomePageActivtiy.start(getActivity(),
                        Long.parseLong(messageBean.getUser_id()));
            } else if ("zan".equals(messageBean.getType())) {
                // zan and comment build the same comment page address from the signed-in user id
                // and the row's radio id, then open it with an empty title.
                String realUrl = "https://m.app.example/#/comment/" + AccountHelper.getUserId()
                        + "/radio/" + messageBean.getRadio_id();
                UrlRedirectActivity.start(getActivity(), "", realUrl);
            } else if ("comment".equals(messageBean.getType())) {
                String realUrl = "https://m.app.example/#/comment/" + AccountHelper.getUserId()
                        + "/radio/" + messageBean.getRadio_id();
                UrlRedirectActivity.start(getActivity(), "", realUrl);
            } else {
                if ("xzh".equals(messageBean.getType())) {
                    // Only recover, absence and trial are handled for xzh. Any other open type
                    // falls into the empty default and does nothing.
                    switch (messageBean.getMessage().getOpen_type()) {
                        case "recover":
                            EncodeInfo encodeInfo = new EncodeInfo();
                            encodeInfo.setId(AccountHelper.getUserId());
                            encodeInfo.setPhone(AccountHelper.getUser().getPhone());
                            encodeInfo.setAvatar(AccountHelper.getUser().getFace());
                            // The payload is the JSON of id, phone and avatar, encoded as UTF-8
                            // bytes and then Base64. Six random characters from nextMath are
                            // prepended before the result replaces %s in the address.
                            String data = new Gson().toJson(encodeInfo);
                            try {
                                String encode = Base64Util.encode(data.getBytes("utf-8"));
                                String before = MessageListFragment.nextMath();
                                String totalSign = before + encode;
                                String bizUrl = "https://h5.app.example/#/login/10/%s";
                                String totalUrl = String.format(bizUrl, totalSign);
                                SchoolMasterUrlRedirectActivity.start(getActivity(), "", totalUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "absence":
                            EncodeInfo encodeInfo2 = new EncodeInfo();
                            encodeInfo2.setId(AccountHelper.getUserId());
                            encodeInfo2.setPhone(AccountHelper.getUser().getPhone());
                            encodeInfo2.setAvatar(AccountHelper.getUser().getFace());
                            String data2 = new Gson().toJson(encodeInfo2);
                            try {
                                String encode = Base64Util.encode(data2.getBytes("utf-8"));
                                String before = MessageListFragment.nextMath();
                                String totalSign = before + encode;
                                // Same steps as the recover branch; only the numeric path segment
                                // of the address differs.
                                String bizUrl = "https://h5.app.example/#/login/9/%s";
                                String totalUrl = String.format(bizUrl, totalSign);
                                SchoolMasterUrlRedirectActivity.start(getActivity(), "", totalUrl);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "trial"://试听
                            checkCourse(messageBean);
                            break;
                        default:

                    }
                } else {
                    String openType = messageBean.getMessage().getOpen_type();
                    if ("trial".equals(openType)) {
                        checkCourse(messageBean);
                    } else if ("column".equals(openType)) {//专栏
                        // column and radio build identical CourseBeans: course id 3, player type
                        // 2, play-list type 19, and the message's open_id as content id. Both then
                        // open the audio player.
                        CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(3L);
                        courseBean.setTitle("每日商道");
                        courseBean.setContentId(messageBean.getMessage().getOpen_id());
                        courseBean.setPlayerType(2);
                        courseBean.setPlayListType(19L);
                        AudioPlayerActivity.start(getActivity(), courseBean);
                    } else if ("radio".equals(openType)) {//音频
                        CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(3L);
                        courseBean.setPlayerType(2);
                        courseBean.setPlayListType(19L);
                        courseBean.setContentId(messageBean.getMessage().getOpen_id());
                        courseBean.setTitle("每日商道");
                        AudioPlayerActivity.start(getActivity(), courseBean);
                    } else if ("exercise".equals(openType)) {//巩固练习
                        // No screen is started here; the presenter handles the exam-link request
                        // for open_id.
                        mPresenter.getExamLinkByType(messageBean.getMessage().getOpen_id(), "exercise");
                    } else if ("ranking".equals(openType)) {
                        RankingActivity.start(getActivity(), messageBean.getMessage().getOpen_id(), messageBean.getMessage().getTitle());
                    } else if ("link".equals(openType)) {
                        // For link, open_id itself is used as the page address.
                        UrlRedirectActivity.start(getActivity(), "", messageBean.getMessage().getOpen_id());
                    } else {//跳页
                        // Any other open type, including null, is passed with open_id to
                        // JumpUtils.
                        JumpUtils.gotoActivityBanner(getActivity(), openType, messageBean.getMessage().getOpen_id());
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用校验接口
     */
    private void checkCourse(MessageCenterBean messageBean) {
        // Returns early for a missing row or message, so no request is sent.
        if (messageBean == null || messageBean.getMessage() == null) {
            return;
        }
        String open_id = messageBean.getMessage().getOpen_id();
        Map<String, String> map = new HashMap<>();
        // columnId is always sent as 0, and radioId carries the message's open_id, which the
        // callback reuses.
        map.put("columnId", String.valueOf(0));
        map.put("radioId", open_id);
        ApiService.getAsync(true, "/api/term/check2", map, new DialogNetCallBack<ResultBean>(new JsonGenericsSerializator(), getActivity(), false) {
            @Override
            public void onResponse(ResultBean response, boolean isCache, int id) {
                if (response != null) {
                    // Result 1 opens the video player for open_id with course id 0 and player type
                    // 1. Result 2 shows a toast. A null response or any other result does nothing.
                    if (1 == response.getResult()) {
                        CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(0L);
                        courseBean.setContentId(open_id);
                        courseBean.setTitle("在线EMBA");
                        courseBean.setPlayerType(1);
                        VideoPlayerActivity.start(MessageListFragment.this.getActivity(), courseBean);
                    } else if (2 == response.getResult()) {
                        BaseApplication.showToast("课程已过期～");
                    }
                }
            }
        }, getActivity());
    }


    /**
     * Requests the live room by id. LeadClassLiveActivity opens only when the parsed response is
     * non-null; otherwise a toast is shown.
     */
    public void getLiveDetail(final long liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(liveId));
        ApiService.getAsync(true, false, "/api/wxapp-live/index", map, new DialogNetCallBack<OpenClassLiveBean>(new JsonGenericsSerializator(),
                getBaseActivity(), false) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // Only delegates to DialogNetCallBack's default error handling.
                super.onError(call, response, e, id);
            }

            @Override
            public void onResponse(OpenClassLiveBean response, boolean isCache, int id) {
                try {
                    if (response != null) {
                        LeadClassLiveActivity.start(MessageListFragment.this.getActivity(), liveId);
                    } else {
                        XDJYApplication.showToast("直播已结束");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, getBaseActivity());
    }

    @Override
    protected void onItemChildClick(View view, MessageCenterBean item, int position) {
        // Only the tv_focus child is handled. typeed 1 asks the presenter for 2 and typeed 2 asks
        // for 1, so each tap requests the opposite state; any other value sends nothing. A null
        // user throws here.
        if (view.getId() == R.id.tv_focus) {
            if (item.getUser().getTypeed() == 1L) {
                mPresenter.focusOrUnFocusOther(item, 2);
            } else if (item.getUser().getTypeed() == 2L) {
                mPresenter.focusOrUnFocusOther(item, 1);
            }
        }
    }

    @Override
    public void onFocusSuccess(MessageCenterBean messageBean, int focus) {
        // A focus value other than 1 or 2 leaves the clicked row's typeed unchanged, but it is
        // still copied to matching rows below.
        if (focus == 1) {
            messageBean.getUser().setTypeed(1L);
        } else if (focus == 2) {
            messageBean.getUser().setTypeed(2L);
        }
        // 同一用户的其他条目同步关注状态
        for (MessageCenterBean messageCenterBean : mAdapter.getData()) {
            // Every row's user_id must be non-null, because equals is called on it. For example,
            // three rows from the same user all take the new typeed after one tap.
            if (messageCenterBean.getUser_id().equals(messageBean.getUser_id())) {
                messageCenterBean.getUser().setTypeed(messageBean.getUser().getTypeed());
            }
        }
        // Refreshes the whole list, because any number of rows may have changed, not just the
        // tapped one.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshSuccess(List<MessageCenterBean> data) {
        // Only delegates to the base refresh handling.
        super.onRefreshSuccess(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared LiveHelper instance after the fragment's own teardown has run.
        LiveHelper.getInstance().onDestory();
    }
}

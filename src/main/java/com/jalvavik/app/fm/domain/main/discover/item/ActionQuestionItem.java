/*
 * Binds the first action-question entry of a MoudleInfo row into a discover card with two
 * alternative bodies. The video body shows a cover image; the picture body shows an image and the
 * answer text. The resource type picks the body, and that choice then decides which of two header
 * and name view pairs the lecturer data lands in. Tapping the inner card opens the detail screen
 * for that question, guarded by a flag that blocks repeat taps for two seconds. Tapping the outer
 * area opens the question list screen.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ActionQuestionListBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.actionquestion.ActionQuestionActivity;
import com.jalvavik.app.fm.domain.actionquestion.DetailActivity;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

import java.util.List;

public class ActionQuestionItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo>{

    /**
     * Tap guard shared by every card this handler binds. The adapter keeps one instance per type,
     * so a tap on any card blocks taps on all of them until the delayed reset runs.
     */
    private boolean first = true;
    public ActionQuestionItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_question_discover;
    }

    @Override
    @SuppressLint("CheckResult")
    public void itemData(BaseViewHolder helper, MoudleInfo data) {
        // A null row leaves the holder untouched. A null or empty question list below does the
        // same, skipping setItemVisible entirely.
        if(data == null){
            return;
        }
        List<ActionQuestionListBean> actionQuestionListBeans = data.getActionQuestionListBeans();
        if(actionQuestionListBeans != null && actionQuestionListBeans.size() != 0){
            // Only the first question is shown; any further entries are ignored.
            ActionQuestionListBean questionBean = actionQuestionListBeans.get(0);
            if(questionBean != null){
                LinearLayout llRootLayout = helper.getView(R.id.item_root_layout); // 全局跳转
                TextView tv_title = helper.getView(R.id.tv_title); // 标题
                ImageView ivHeader = helper.getView(R.id.iv_header); // 用户头像
                ImageView ivHeader1 = helper.getView(R.id.iv_header1); //  用户头像
                ImageView ivImg = helper.getView(R.id.iv_img); //  图片(图文)
                TextView tv_read_count = helper.getView(R.id.tv_read_count); //  已读数量
                TextView tv_read_count1 = helper.getView(R.id.tv_read_count1); //  已读数量
                TextView tvSuntitle = helper.getView(R.id.sub_title); //  内容描述
                TextView tvName = helper.getView(R.id.tv_name);//用户名
                TextView tvName1 = helper.getView(R.id.tv_name1);//用户名
                FrameLayout flVideo = helper.getView(R.id.fl_video); // 视频总布局
                LinearLayout llPicture = helper.getView(R.id.ll_picture); //图文总布局
                RoundedImageView ivCover = helper.getView(R.id.video_view); //   视频封面
                RelativeLayout rlAll = helper.getView(R.id.rl_all);

                // 判断是否是视频
                if(questionBean.getResource_type() != null && questionBean.getResource_type().equals("video")){
                    flVideo.setVisibility(View.VISIBLE);
                    llPicture.setVisibility(View.GONE);
                    // The video cover is loaded from the preview field, not from the resource URL
                    // that the picture body uses.
                    if (ivCover != null) {
                        RequestOptions options = RequestOptions
                                .placeholderOf(R.mipmap.pic_1x1_default)
                                .error(R.mipmap.pic_1x1_default);
                        Glide.with(XDJYApplication.context())
                                .load(questionBean.getResource_preview())
                                .apply(options).into(ivCover);
                    }

                }else{
                    flVideo.setVisibility(View.GONE);
                    llPicture.setVisibility(View.VISIBLE);
                    // 图片地址
                    String img = questionBean.getResource_url();
                    // 描述
                    String subTitle = questionBean.getAnswer();
                    tvSuntitle.setText(subTitle);
                    if(img != null){
                        RequestOptions options = RequestOptions
                                .placeholderOf(R.mipmap.pic_1x1_default)
                                .error(R.mipmap.pic_1x1_default);
                        Glide.with(XDJYApplication.context())
                                .load(img)
                                .apply(options).into(ivImg);
                    }
                }
                ActionQuestionListBean.LecturerBean lecturerBean = questionBean.getLecturer();
                if (lecturerBean != null) {
                    String header = lecturerBean.getPoster();
                    if(header != null){
                        RequestOptions options = RequestOptions
                                .placeholderOf(R.mipmap.icon_defaulthead)
                                .error(R.mipmap.icon_defaulthead);
                        // Picture-body visibility was set just above, so this check repeats the
                        // video/picture choice. Picture rows use the first header view and video
                        // rows use the second.
                        if (llPicture.getVisibility() == View.VISIBLE){
                            Glide.with(XDJYApplication.context())
                                    .load(header)
                                    .apply(options).into(ivHeader);
                        } else {
                            Glide.with(XDJYApplication.context())
                                    .load(header)
                                    .apply(options).into(ivHeader1);
                        }
                    }
                    // A null or empty lecturer name falls back to the fixed team label in the same
                    // view pair.
                    if (lecturerBean.getName() != null && !lecturerBean.getName().isEmpty()) {
                        if (llPicture.getVisibility() == View.VISIBLE){
                            tvName.setText(lecturerBean.getName());
                        } else {
                            tvName1.setText(lecturerBean.getName());
                        }
                    } else {
                        if (llPicture.getVisibility() == View.VISIBLE){
                            tvName.setText("示例学院导师团");
                        } else {
                            tvName1.setText("示例学院导师团");
                        }
                    }
                }
                else {
                    // Without a lecturer, the fixed label is shown and the header view is loaded
                    // with the default-head options.
                    RequestOptions options = RequestOptions
                            .placeholderOf(R.mipmap.icon_defaulthead)
                            .error(R.mipmap.icon_defaulthead);
                    if (llPicture.getVisibility() == View.VISIBLE){
                        tvName.setText("示例学院导师团");
                        Glide.with(XDJYApplication.context()).load("").apply(options).into(ivHeader);
                    }
                    else {
                        tvName1.setText("示例学院导师团");
                        Glide.with(XDJYApplication.context()).load("").apply(options).into(ivHeader1);
                    }
                }
                // 全局跳转
                llRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Example: a tap at 0 s sets first to false and opens the detail screen. A
                        // tap at 1 s is ignored. The reset posted for 2 s sets first back to true.
                        if(first){
                            first = false;

                            DetailActivity.start(context,questionBean.getId());
                            // A main-looper handler makes the reset run on the UI thread, where
                            // the click listener also reads the flag.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 2秒后恢复可点击，防止重复跳转
                                    first = true;
                                }
                            }, 2000);
                        }
                    }
                });
                // 标题
                tv_title.setText(questionBean.getTitle() == null ? "" : questionBean.getTitle().replaceAll("\r|\n",""));
                // The title above has CR and LF removed, so "A\r\nB" shows as "AB". Both
                // read-count views are filled because only one body is visible at a time; a view
                // count of 120 gives 120人看过.
                tv_read_count.setText(String.format("%s人看过", questionBean.getView_num()));
                tv_read_count1.setText(String.format("%s人看过", questionBean.getView_num()));
                rlAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuryingPointUtils.Questions();
                        ActionQuestionActivity.start(context,"行动问答");
                    }
                });
                // The card is shown only after a non-null first question is bound; a null first
                // entry hides it instead.
                setItemVisible(helper, View.VISIBLE);
            } else {
                setItemVisible(helper, View.GONE);
            }
        }
    }

}

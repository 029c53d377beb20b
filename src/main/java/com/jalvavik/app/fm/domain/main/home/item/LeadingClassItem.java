/*
 * Binds one home-list row that shows a live class booking, switching which panels and status label
 * are visible according to the booking status, and lets the user rate a finished class. itemData
 * resets the shared five-entry star list and the countdown timer, lays out the row for the status,
 * then builds tag labels, the star strip and the order marquee. A star click stores its index in
 * pos and a tag click stores its label in tvView. The submit button reads both and sends the score
 * to whichever presenter the constructor received.
 */
package com.jalvavik.app.fm.domain.main.home.item;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nex3z.flowlayout.FlowLayout;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.OrderRecordsBean;
import com.jalvavik.app.fm.bean.StarBean;
import com.jalvavik.app.fm.bean.SubScribeBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.main.home.HomePresenter;
import com.jalvavik.app.fm.domain.main.workplan.WorkPlanPresenter;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.view.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds per-binding state in fields (pos, tvView, mData, countDownTimer), so each new itemData
 * call overwrites what the previous row left behind.
 */
public class LeadingClassItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    /**
     * Index of the last tapped star, from 0 to 4, or -1 while nothing is tapped; the score sent is
     * pos + 1.
     */
    private int pos;
    private HomePresenter homePresenter;
    /**
     * Tag label the user last selected in the flow layout; null until a tag is tapped, and cleared
     * on every bind.
     */
    TextView tvView;
    private WorkPlanPresenter workPlanPresenter;

    /**
     * Fills mData with five unselected rating entries in ascending order, so the star strip has
     * data even before the first bind.
     */
    public LeadingClassItem(Context context, HomePresenter homePresenter) {
        super(context);
        this.homePresenter = homePresenter;
        StarBean starBean1 = new StarBean();
        starBean1.setName("极差");
        starBean1.setSelected(false);
        StarBean starBean2 = new StarBean();
        starBean2.setName("差");
        starBean2.setSelected(false);
        StarBean starBean3 = new StarBean();
        starBean3.setName("一般");
        starBean3.setSelected(false);
        StarBean starBean4 = new StarBean();
        starBean4.setName("好");
        starBean4.setSelected(false);
        StarBean starBean5 = new StarBean();
        starBean5.setName("很好");
        starBean5.setSelected(false);
        mData.add(starBean1);
        mData.add(starBean2);
        mData.add(starBean3);
        mData.add(starBean4);
        mData.add(starBean5);
    }

    /**
     * Leaves mData empty; itemData clears and refills it, so after binding the list holds five
     * entries under either constructor.
     */
    public LeadingClassItem(Context context, WorkPlanPresenter workPlanPresenter) {
        super(context);
        this.workPlanPresenter = workPlanPresenter;
    }

    /**
     * Backing list for the star adapter, shared by reference; the star click handler flips the
     * selected flags on these same objects.
     */
    List<StarBean> mData = new ArrayList<>();
    /**
     * Single timer for this item object, so starting a countdown for one row cancels the one
     * started for the row bound before it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int itemLayoutId() {
        return R.layout.item_leading_class_fun;
    }

    @Override
    public void itemData(BaseViewHolder helper, final MoudleInfo item) {
        // Dropping the old tag choice and timer first keeps a recycled view from showing, or later
        // ticking into, the previous row's state.
        tvView = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Rebuilt on every bind so stars selected on an earlier row do not carry over.
        mData.clear();
        StarBean starBean1 = new StarBean();
        starBean1.setName("极差");
        starBean1.setSelected(false);
        StarBean starBean2 = new StarBean();
        starBean2.setName("差");
        starBean2.setSelected(false);
        StarBean starBean3 = new StarBean();
        starBean3.setName("一般");
        starBean3.setSelected(false);
        StarBean starBean4 = new StarBean();
        starBean4.setName("好");
        starBean4.setSelected(false);
        StarBean starBean5 = new StarBean();
        starBean5.setName("很好");
        starBean5.setSelected(false);
        mData.add(starBean1);
        mData.add(starBean2);
        mData.add(starBean3);
        mData.add(starBean4);
        mData.add(starBean5);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        FlowLayout flowLayout = helper.getView(R.id.flow_layout);
        ImageView ivUser = helper.getView(R.id.iv_user);
        LinearLayout llClassNoStartNoOrder = helper.getView(R.id.ll_class_no_start_no_order);
        LinearLayout llClassOrder = helper.getView(R.id.ll_class_order_no_start);
        LinearLayout llClassNoComment = helper.getView(R.id.ll_class_no_comment);
        LinearLayout llClassOrderNoStart = helper.getView(R.id.ll_class_no_start);
        RelativeLayout rl_leading_class = helper.getView(R.id.rl_leading_class);
        RelativeLayout ll_center = helper.getView(R.id.ll_center);
        LinearLayout llClassAllEnd = helper.getView(R.id.ll_class_all_end);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvDes = helper.getView(R.id.tv_des);
        TextView tvStartTime = helper.getView(R.id.tv_start_time);
        SubScribeBean subScribeBean = item.getSubScribeBean();
        TextView tv_anonymous_btn = helper.getView(R.id.tv_anonymous_btn);
        // Status is cast to int and picks the panel set. 0 shows the not-booked panel. 1 to 3 show
        // the booked panel with a status button. 4 adds the comment panel. 5 shows the all-ended
        // panel. Any other value hides every panel.
        switch ((int) subScribeBean.getStatus()) {
            case 0://未预约
                rl_leading_class.setVisibility(View.VISIBLE);
                llClassNoStartNoOrder.setVisibility(View.VISIBLE);
                ll_center.setVisibility(View.GONE);
                llClassOrder.setVisibility(View.GONE);
                tvStatus.setEnabled(false);
                llClassAllEnd.setVisibility(View.GONE);
                break;
            case 1://预约中
                tvStatus.setEnabled(false);
                // VIP users get the leading banner hidden here; for non-VIP users the check after
                // the switch makes it visible again.
                if (AccountHelper.isVip()) {
                    rl_leading_class.setVisibility(View.GONE);
                }
                // Any failure while reading radio or formatting the time is printed and skipped,
                // so the visibility changes after the block still run.
                try {
                    tvDes.setText(subScribeBean.getRadio().getTitle() + "：" + subScribeBean.getRadio().getDescribe());
                    // Start time is scaled by 1000 before formatting. Only the date is shown, with
                    // a placeholder in place of the clock time.
                    tvStartTime.setText(DateUtil.longToString(subScribeBean.getStart_time() * 1000, "MM月dd日") + " -- : --");
                }catch (Exception e){
                    e.printStackTrace();
                }

                llClassAllEnd.setVisibility(View.GONE);
                llClassNoStartNoOrder.setVisibility(View.GONE);
                llClassOrder.setVisibility(View.VISIBLE);
                ll_center.setVisibility(View.VISIBLE);
                llClassNoComment.setVisibility(View.GONE);
                llClassOrderNoStart.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("预约中");
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.c5c5c5_shape_16));
                break;
            case 2://上课中  3600s内
                if(AccountHelper.isVip()){
                    rl_leading_class.setVisibility(View.GONE);
                }
                try{
                    // Three cases on the remaining seconds. From 1 to 3600 a live countdown runs.
                    // Above 3600 the enter button is shown but disabled. At 0 or below it is
                    // enabled at once.
                    if (subScribeBean.getCountdown() <= 3600 && subScribeBean.getCountdown() > 0) {
                        tvStatus.setEnabled(false);
                        tvStatus.setBackground(context.getResources().getDrawable(R.drawable.c5c5c5_shape_16));
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        // For example, a countdown of 1800 gives a 1,800,000 ms timer that ticks
                        // every 1000 ms. Each tick writes the remaining time into tvStatus, and
                        // onFinish switches it to the enabled enter label.
                        countDownTimer = new CountDownTimer(subScribeBean.getCountdown() * 1000, 1000) {
                            public void onTick(long millisUntilFinished) {
                                Log.i("TEST", "onTick - " + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
                                tvStatus.setText(DateUtil.stringForTime1(millisUntilFinished));
                            }

                            public void onFinish() {//结束 课程直播中
                                tvStatus.setText("进入教室");
                                tvStatus.setEnabled(true);
                                // Changing both the enabled flag and the background marks the
                                // button as active once the countdown ends.
                                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_16dp_shape));
                                Log.i("TEST", "onFinish" + Thread.currentThread() + ", id - " + Thread.currentThread().getId());
                            }
                        }.start();
                    } else if (subScribeBean.getCountdown() > 3600) {
                        tvStatus.setText("进入教室");
                        tvStatus.setEnabled(false);
                        tvStatus.setBackground(context.getResources().getDrawable(R.drawable.c5c5c5_shape_16));
                    } else {//countdown<=0
                        tvStatus.setText("进入教室");
                        tvStatus.setEnabled(true);
                        tvStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_16dp_shape));
                    }
                    tvDes.setText(subScribeBean.getRadio().getTitle() + "：" + subScribeBean.getRadio().getDescribe());
                    tvStartTime.setText(DateUtil.longToString(subScribeBean.getStart_time() * 1000, "MM月dd日 HH:mm"));
                }catch (Exception e){
                    e.printStackTrace();
                }

                llClassAllEnd.setVisibility(View.GONE);
                tvStatus.setVisibility(View.VISIBLE);
                llClassNoStartNoOrder.setVisibility(View.GONE);
                llClassOrder.setVisibility(View.VISIBLE);
                ll_center.setVisibility(View.VISIBLE);
                llClassNoComment.setVisibility(View.GONE);
                llClassOrderNoStart.setVisibility(View.VISIBLE);
                break;
            // Status 3 enables the button with the rebook label and the highlighted background.
            case 3:
                llClassAllEnd.setVisibility(View.GONE);
                rl_leading_class.setVisibility(View.VISIBLE);
                tvStatus.setEnabled(true);
                try {
                    tvDes.setText(subScribeBean.getRadio().getTitle() + "：" + subScribeBean.getRadio().getDescribe());
                    // Shows a one-hour slot: the end is start + 3,600,000 ms. For example, a start
                    // of 1000 s becomes 1,000,000 ms, and the end is 4,600,000 ms.
                    tvStartTime.setText(DateUtil.longToString(subScribeBean.getStart_time() * 1000, "MM月dd日 HH:mm") + "-" + DateUtil.longToString(subScribeBean.getStart_time() * 1000 + 60 * 60 * 1000, "HH:mm"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                llClassNoStartNoOrder.setVisibility(View.GONE);
                llClassOrder.setVisibility(View.VISIBLE);
                llClassNoComment.setVisibility(View.GONE);
                ll_center.setVisibility(View.VISIBLE);
                llClassOrderNoStart.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("重新预约");
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.ffd7af67_16dp_shape));
                break;
            // Awaiting review: the comment panel replaces the not-started panel. The anonymous
            // submit button is hidden until a star is tapped.
            case 4://待点评
                llClassAllEnd.setVisibility(View.GONE);
                rl_leading_class.setVisibility(View.VISIBLE);
                // Radio is null-checked here instead of caught, so a missing radio leaves tvDes
                // with whatever text it had before.
                if (subScribeBean.getRadio() != null) {
                    tvDes.setText(subScribeBean.getRadio().getTitle() + "：" + subScribeBean.getRadio().getDescribe());
                }
                try {
                    tvStartTime.setText(DateUtil.longToString(subScribeBean.getStart_time() * 1000, "MM月dd日 HH:mm") + "-" + DateUtil.longToString(subScribeBean.getStart_time() * 1000 + 60 * 60 * 1000, "HH:mm"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                llClassNoStartNoOrder.setVisibility(View.GONE);
                llClassOrder.setVisibility(View.VISIBLE);
                llClassNoComment.setVisibility(View.VISIBLE);
                llClassOrderNoStart.setVisibility(View.GONE);
                ll_center.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("已结束");
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.c5c5c5_shape_16));
                tv_anonymous_btn.setVisibility(View.GONE);
                break;
            // Completed: the leading banner is hidden and the all-ended panel is shown.
            case 5://已完成课程
                rl_leading_class.setVisibility(View.GONE);
                llClassAllEnd.setVisibility(View.VISIBLE);
                if (subScribeBean.getRadio() != null) {
                    tvDes.setText(subScribeBean.getRadio().getTitle() + "：" + subScribeBean.getRadio().getDescribe());
                }
                try {
                    tvStartTime.setText(DateUtil.longToString(subScribeBean.getStart_time() * 1000, "MM月dd日 HH:mm") + "-" + DateUtil.longToString(subScribeBean.getStart_time() * 1000 + 60 * 60 * 1000, "HH:mm"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                llClassAllEnd.setVisibility(View.VISIBLE);
                llClassNoStartNoOrder.setVisibility(View.GONE);
                llClassOrder.setVisibility(View.VISIBLE);
                llClassNoComment.setVisibility(View.GONE);
                llClassOrderNoStart.setVisibility(View.GONE);
                ll_center.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("已结束");
                tvStatus.setBackground(context.getResources().getDrawable(R.drawable.c5c5c5_shape_16));
                break;
            default:
                llClassAllEnd.setVisibility(View.GONE);
                ll_center.setVisibility(View.GONE);
                rl_leading_class.setVisibility(View.GONE);

                llClassNoStartNoOrder.setVisibility(View.GONE);
                llClassOrder.setVisibility(View.GONE);
                llClassOrderNoStart.setVisibility(View.GONE);
                break;
        }
        // Labels come from a string array resource. The flow layout is emptied first so a recycled
        // view does not pile up labels from earlier binds.
        String[] dummyArray = context.getResources().getStringArray(R.array.tagNames);
        flowLayout.removeAllViews();
        for (String s : dummyArray) {
            TextView textView = buildLabel(s);
            TextView finalTextView = textView;
            // Walks every descendant of the flow layout and selects only the tapped label. The
            // selector background and text colour then highlight just that one, and tvView keeps
            // it for the submit button.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (View view : getAllChildViews(flowLayout)) {
                        if (view == finalTextView) {
                            tvView = (TextView) view;
                            view.setSelected(true);
                        } else {
                            view.setSelected(false);
                        }
                    }
                }
            });
            flowLayout.addView(textView);
        }

        // Reset so a fresh bind starts with no star chosen. Submitting in this state takes the pos
        // <= 2 branch with tvView null and shows the choose-content toast.
        pos = -1;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A new adapter is made per bind; it is given mData itself, so the handler below mutates
        // the same beans.
        LeadingClassStarAdapter leadingClassStarAdapter = new LeadingClassStarAdapter(R.layout.item_comment_star, context);
        leadingClassStarAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Shows the submit button, which status 4 hid, once any star is chosen.
                tv_anonymous_btn.setVisibility(View.VISIBLE);
                int i = 0;
                for (StarBean starBeans : leadingClassStarAdapter.getData()) {
                    // Fills stars up to and including the tapped one. For example, tapping
                    // position 2 selects entries 0, 1 and 2 and clears 3 and 4.
                    if (i <= position) {
                        starBeans.setSelected(true);
                    } else {
                        starBeans.setSelected(false);
                    }
                    i++;
                }
                pos = position;
                // Tag labels are offered only for the three lowest ratings. Tapping position 3 or
                // 4 hides the flow layout, and the submit path then sends "0" instead of a tag.
                if (position > 2) {
                    flowLayout.setVisibility(View.GONE);
                } else {
                    flowLayout.setVisibility(View.VISIBLE);
                }
                // A full refresh is needed because several entries change their selected flag at
                // once.
                leadingClassStarAdapter.notifyDataSetChanged();
            }
        });
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(leadingClassStarAdapter);
        recyclerView.setHasFixedSize(true);
        // Turned off so the horizontal star strip does not take part in the parent list's nested
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        leadingClassStarAdapter.setNewData(mData);

        MarqueeView marqueeView = helper.getView(R.id.marqueeView);
        List<OrderRecordsBean> goodsBeans = item.getOrderRecordsBeans();
        // Cycles through the order records with slide-in and slide-out animations. Each looped
        // record swaps the avatar in ivUser.
        marqueeView.startWithList(goodsBeans, R.anim.anim_bottom_in, R.anim.anim_top_out);
        marqueeView.setOnItemLooperListener(new MarqueeView.OnItemLooperListener<OrderRecordsBean>() {
            @Override
            public void onLooper(OrderRecordsBean orderRecordsBean) {
                // Records with no user are skipped, so the avatar keeps the previous image.
                if (orderRecordsBean.getUser() == null) {
                    return;
                }
                // The default head image is used both while loading and when loading fails.
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default);
                getImageLoader().load(orderRecordsBean.getUser().getFace()).apply(options).into(ivUser);
            }
        });
        helper.getView(R.id.tv_anonymous_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For pos -1 to 2 a tag is required. Otherwise a toast is shown and nothing is
                // sent. For 3 and 4 the score is sent with "0" as the content.
                if (pos <= 2) {
                    if (tvView == null) {
                        BaseApplication.showToast("请选择评价内容");
                    } else {
                        // homePresenter is tried first; workPlanPresenter is used only when no
                        // home presenter was given. With neither, the click does nothing.
                        if (homePresenter != null) {
                            homePresenter.scoreLive(String.valueOf(pos + 1), tvView.getText().toString().trim());
                        } else {
                            if (workPlanPresenter != null) {
                                workPlanPresenter.scoreLive(String.valueOf(pos + 1), tvView.getText().toString().trim());
                            }
                        }
                    }
                } else {
                    if (homePresenter != null) {
                        homePresenter.scoreLive(String.valueOf(pos + 1), "0");
                    } else {
                        if (workPlanPresenter != null) {
                            workPlanPresenter.scoreLive(String.valueOf(pos + 1), "0");
                        }
                    }
                }
            }
        });

        // Status -1 or 5 hides the leading banner for everyone. Other statuses show it to non-VIP
        // users, which overrides any GONE the switch set for that banner.
        if (item.getSubScribeBean().getStatus() == -1||item.getSubScribeBean().getStatus() == 5) {
            rl_leading_class.setVisibility(View.GONE);
            setItemVisible(helper, 0);
        } else {
            if (!AccountHelper.isVip()) {
                rl_leading_class.setVisibility(View.VISIBLE);
            }
            setItemVisible(helper, 0);
        }
    }

    /**
     * Depth-first collection in which each child is added before its own descendants. A view that
     * is not a ViewGroup yields an empty list, and the given view itself is never included.
     */
    private List<View> getAllChildViews(View view) {
        List<View> allchildren = new ArrayList<View>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View viewchild = vp.getChildAt(i);
                allchildren.add(viewchild);
                allchildren.addAll(getAllChildViews(viewchild));
            }
        }
        return allchildren;
    }

    /**
     * Lazily created request manager reused for every avatar load by this item.
     */
    private RequestManager mImageLoader;

    /**
     * Synchronized so that concurrent first calls create only one manager. It is tied to the
     * application context rather than the row's context.
     */
    public synchronized RequestManager getImageLoader() {
        if (null == mImageLoader) {
            mImageLoader = Glide.with(BaseApplication.context());
        }
        return mImageLoader;
    }

    /**
     * Builds one tag label in 12 sp text with 12 dp side and 6 dp vertical padding. The selector
     * colour and background make setSelected change its look.
     */
    private TextView buildLabel(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(DensityUtil.dip2px(12), DensityUtil.dip2px(6), DensityUtil.dip2px(12), DensityUtil.dip2px(6));
        textView.setTextColor(context.getResources().getColor(R.color.comment_tag_text_selector));
        textView.setBackgroundResource(R.drawable.comment_tag_selector);
        return textView;
    }


    /**
     * Star strip adapter. It holds no state of its own and draws each bean from its selected flag
     * and name.
     */
    public class LeadingClassStarAdapter extends BaseQuickAdapter<StarBean, BaseViewHolder> implements LoadMoreModule {
        private Context context;

        public LeadingClassStarAdapter(int layoutResId, Context context) {
            super(layoutResId);
            this.context = context;
        }

        /**
         * The icon depends only on isSelected, so the outer click handler changes stars by
         * flipping flags and then refreshing.
         */
        @Override
        protected void convert(BaseViewHolder helper, final StarBean item) {
            ImageView ivStar = helper.getView(R.id.iv_star);
            TextView tvName = helper.getView(R.id.tv_name);
            if (item.isSelected()) {
                ivStar.setImageResource(R.mipmap.icon_star_selected);
            } else {
                ivStar.setImageResource(R.mipmap.icon_star_unselected);
            }
            tvName.setText(item.getName());

        }


    }


}

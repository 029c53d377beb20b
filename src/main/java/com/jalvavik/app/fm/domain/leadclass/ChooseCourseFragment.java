/*
 * Hosts the course booking list and drives a booking from tap to confirmation. Tapping a row's
 * order button stores that course and asks the presenter for bookable dates with type 4; the reply
 * fills a two-column picker (dates, then seats left), and a pick sends a booking with the chosen
 * course id and date. On success the course's time is formatted, a confirmation dialog is shown
 * over the activity and an event is posted. The type number travels through every call so each
 * reply can be matched to one of four stored courses.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.ChooseCourseDateBean;
import com.jalvavik.app.fm.bean.OrderCourseBean;
import com.jalvavik.app.fm.dialog.DialogDismissListener;
import com.jalvavik.app.fm.dialog.DialogResultListener;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DateUtil;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.EventBusUtil;
import com.jalvavik.app.fm.utils.MessageEvent;

import java.util.ArrayList;
import java.util.List;

public class ChooseCourseFragment extends BaseRecyclerViewFragment<ChooseCourseContract.Presenter, OrderCourseBean> implements ChooseCourseContract.View {


    private RequestManager mImageLoader;
    private int type = 0;
    private TimePickerView pvTime;
    /**
     * Course held for each booking type: orderCourseBean1 to orderCourseBean3 serve types 1 to 3
     * and orderCourseBean serves type 4.
     */
    private OrderCourseBean orderCourseBean1;
    private OrderCourseBean orderCourseBean2;
    private OrderCourseBean orderCourseBean3;
    private OrderCourseBean orderCourseBean;
    private OptionsPickerView optionsPickerBuilder;
    /**
     * Picker data: options1Items holds one entry per date, and options2Items at the same index
     * holds that date's single seats-left label; the two must stay the same length.
     */
    private List<ChooseCourseDateBean> options1Items = new ArrayList<>();
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<String> filterData;

    public static ChooseCourseFragment newInstance() {
        ChooseCourseFragment schoolFragment = new ChooseCourseFragment();
        Bundle bundle = new Bundle();
        schoolFragment.setArguments(bundle);
        return schoolFragment;
    }

    @Override
    protected BaseQuickAdapter<OrderCourseBean, BaseViewHolder> getAdapter() {
        return new ChooseCourseAdapter(R.layout.item_choose_course);
    }

    @Override
    protected void initWidget(View root) {
        // Load-more is off and the presenter's onLoadMore does nothing, so the list is one page
        // from the refresh.
        setEnableLoadMore(false);
        super.initWidget(root);

        // Bottom padding of 52dp leaves room under the last row.
        mRecyclerView.setPadding(0, 0, 0, DensityUtil.dip2px(52));

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.choose_new_course_top, null, false);
        // The header sits at adapter position 0, which shifts the adapter's NO. rank numbering by
        // one.
        mAdapter.addHeaderView(headView);
        headView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing records a tracking event; the tv_jump_to link below leaves the same way
                // without one.
                BuryingPointUtils.Appointment_NextPage();
                getActivity().finish();
            }
        });

        headView.findViewById(R.id.tv_jump_to).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void addItemDecoration(RecyclerView mRecyclerView) {

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onItemClick(OrderCourseBean contentBean, int position) {

    }

    @Override
    protected void onItemChildClick(View view, OrderCourseBean contentBean, int position) {
        // Kept for the type 4 booking that the picker sends once the dates arrive.
        orderCourseBean = contentBean;
        if (view.getId() == R.id.tv_order) {
            BuryingPointUtils.Appointment_Click(contentBean.getTitle(), String.valueOf(contentBean.getId()));
            if (contentBean != null) {
                // Type 4 marks a booking for the tapped course; it comes back through
                // onPassPortSuccess to the picker.
                mPresenter.getPassPortDate(4);
            }
        }
    }

    /**
     * Builds and shows a fresh picker each time dates arrive, with the first date and its seat
     * label preselected.
     */
    private void initCustomTimePicker(int type) throws Exception {

        optionsPickerBuilder = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // Any bad index or missing course throws into the catch below, which asks the
                    // user to choose a time.
                    Log.d("onOptionsSelect", options1Items.get(options1).getTime() + " " + options2Items.get(options1).get(options2));
                    BuryingPointUtils.Appointment_Appointment();
                    // getDate is sent as start_time; onOrderSuccess later multiplies it by 1000,
                    // so it is taken as seconds.
                    long time = options1Items.get(options1).getDate();
                    // Each type books the course held for it; a type outside 1 to 4 sends nothing.
                    if (type == 1) {
                        mPresenter.order121(String.valueOf(orderCourseBean1.getId()), String.valueOf(time), type, options1Items.get(options1), options2Items.get(options1).get(options2));
                    } else if (type == 2) {
                        mPresenter.order121(String.valueOf(orderCourseBean2.getId()), String.valueOf(time), type, options1Items.get(options1), options2Items.get(options1).get(options2));
                    } else if (type == 3) {
                        mPresenter.order121(String.valueOf(orderCourseBean3.getId()), String.valueOf(time), type, options1Items.get(options1), options2Items.get(options1).get(options2));
                    } else if (type == 4) {
                        mPresenter.order121(String.valueOf(orderCourseBean.getId()), String.valueOf(time), type, options1Items.get(options1), options2Items.get(options1).get(options2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BaseApplication.showToast("请选择预约时间");
                }
            }
        })
                .setTitleText("")
                .setDividerColor(getResources().getColor(R.color.color_fff3f4f5))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setSubmitColor(getResources().getColor(R.color.theme_text_color))
                .setLineSpacingMultiplier(2.4F)
                .build();
        optionsPickerBuilder.setPicker(options1Items, options2Items);//设置选项1,2的数据源
        optionsPickerBuilder.show();
    }

    @Override
    public void onPassPortSuccess(int type, List<ChooseCourseDateBean> chooseCourseDialogFragment) {
        try {
            // Clearing both lists first keeps them index-aligned with the new reply instead of
            // appending to an old one.
            options1Items.clear();
            options2Items.clear();
            options1Items.addAll(chooseCourseDialogFragment);
            for (ChooseCourseDateBean s : options1Items) {
                ArrayList<String> temp = new ArrayList<>();
                // Seats left is total minus used, e.g. total 20 and used 12 give 剩余8席.
                temp.add("剩余" + (s.getTotal() - s.getUsed()) + "席");
                options2Items.add(temp);
            }
            initCustomTimePicker(type);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRefreshSuccess(List<OrderCourseBean> data) {
        super.onRefreshSuccess(data);
    }

    private void setTextViewStyles1(TextView textView) {

        // Paints the text with a horizontal three-colour gradient whose length is text size times
        // character count, e.g. 40px text of 5 characters spans 200px with the middle colour at
        // 140px; CLAMP repeats the end colours past that.
        int[] colors = new int[]{BaseApplication.context().getResources().getColor(R.color.color_F5BE8C), BaseApplication.context().getResources().getColor(R.color.color_FEE0C6), BaseApplication.context().getResources().getColor(R.color.color_E4B285)};//分别为开始颜色，中间夜色，结束颜色
        float[] position = new float[]{0, 0.7f, 1};//设置颜色显示的相对位置
        LinearGradient mLinearGradient = new LinearGradient(0, 0, textView.getPaint().getTextSize() * textView.getText().length(), 0, colors, position, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(mLinearGradient);
        textView.invalidate();
    }

    private void setTextViewStyles(TextView textView) {

        // Same gradient as setTextViewStyles1 with different start and end colours.
        int[] colors = new int[]{BaseApplication.context().getResources().getColor(R.color.color_F9CDA5), BaseApplication.context().getResources().getColor(R.color.color_FEE0C6), BaseApplication.context().getResources().getColor(R.color.color_F0C7A3)};//分别为开始颜色，中间夜色，结束颜色
        float[] position = new float[]{0, 0.7f, 1};//设置颜色显示的相对位置
        LinearGradient mLinearGradient = new LinearGradient(0, 0, textView.getPaint().getTextSize() * textView.getText().length(), 0, colors, position, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(mLinearGradient);
        textView.invalidate();
    }

    @Override
    public void onOrderSuccess(String time, int type, ChooseCourseDateBean chooseCourseDialogFragment, String s) {
        // Picks the course stored for the returned type, matching the one used when ordering.
        OrderCourseBean OrderCourseBean = null;
        if (type == 1) {
            OrderCourseBean = orderCourseBean1;
        } else if (type == 2) {
            OrderCourseBean = orderCourseBean2;
        } else if (type == 3) {
            OrderCourseBean = orderCourseBean3;
        } else if (type == 4) {
            OrderCourseBean = orderCourseBean;
        }
        try {
            // time is in seconds, so it is scaled to milliseconds and formatted as a Chinese
            // year-month-day date; a failed parse is logged and the dialog still opens.
            OrderCourseBean.setTime(DateUtil.longToString(Long.parseLong(time) * 1000, "yyyy年MM月dd日"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dialog width is the screen width less 108dp; -2 is the wrap-content height value.
        int width = ScreenUtils.getWidth(getActivity()) - DensityUtil.dip2px(108);
        ChooseCourseDialogFragment chooseCourseDialogFragment1 = ChooseCourseDialogFragment.newBuilder().setSize(width, -2).setGravity(Gravity.CENTER).setModel(OrderCourseBean).build();
        // Back and outside taps do not close it.
        chooseCourseDialogFragment1.setCancelable(false);
        chooseCourseDialogFragment1.setDialogResultListener(new DialogResultListener() {
            @Override
            public void result(Object result) {
                // A result closes the dialog and the whole activity.
                chooseCourseDialogFragment1.dismissAllowingStateLoss();
                getActivity().finish();
            }
        }).setDialogDismissListener(new DialogDismissListener() {
            @Override
            public void dismiss(DialogFragment dialog) {
                dialog.dismissAllowingStateLoss();
            }
        })
                .show(getActivity().getSupportFragmentManager(), "chooseCourseDialogFragment");
        // Posts a MessageEvent with code 20 through EventBusUtil once the booking succeeds.
        MessageEvent messageEvent = new MessageEvent(20);
        EventBusUtil.sendEvent(messageEvent);
    }

    /**
     * Lazily creates one Glide manager on the application context; synchronized so racing first
     * calls share it.
     */
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(BaseApplication.context());
        }
        return mImageLoader;
    }

    @Override
    public void onOrderFailed() {
    }


    RoundedImageView ivNo1;

    RoundedImageView ivNo2;

    RoundedImageView ivNo3;

}

/*
 * Shows the booking confirmation dialog. A Builder carries the booked course, newInstance
 * serializes it into the fragment arguments under the key OrderCourseBean, and setView reads it
 * back to print the booked date and a follow-up notice. The dialog's button records a tracking
 * event and closes the hosting activity.
 */
package com.jalvavik.app.fm.domain.leadclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.bean.OrderCourseBean;
import com.jalvavik.app.fm.dialog.NewBaseDialogFragment;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

public class ChooseCourseDialogFragment extends NewBaseDialogFragment {


    private OrderCourseBean orderCourseBean;

    public static ChooseCourseDialogFragment.Builder newBuilder() {
        ChooseCourseDialogFragment.Builder builder = new ChooseCourseDialogFragment.Builder();
        return builder;
    }

    public static ChooseCourseDialogFragment newInstance(ChooseCourseDialogFragment.Builder builder) {
        ChooseCourseDialogFragment dialog = new ChooseCourseDialogFragment();
        // The bundle comes from the base builder and the course is added to it, so both survive
        // the fragment being recreated from its arguments.
        Bundle bundle = getArgumentBundle(builder);
        bundle.putSerializable("OrderCourseBean", builder.getModel());
        dialog.setArguments(bundle);

        return dialog;
    }

    /**
     * 返回dialog对话框的样式
     */
    @Override
    protected View setView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_course, container, false);
        TextView tvCourseTime = (TextView) view.findViewById(R.id.tv_course_time);
        TextView tvCourseName = (TextView) view.findViewById(R.id.tv_course_name);
        TextView tvSendFriend = (TextView) view.findViewById(R.id.tv_send_friend);

        // Arguments are set whenever the dialog comes from newInstance; a null course leaves the
        // layout's default texts in place.
        orderCourseBean = (OrderCourseBean) getArguments().getSerializable("OrderCourseBean");
        if (orderCourseBean!=null) {
            tvCourseName.setText("您的在线学习官会在24小时内联系您请保持手机畅通");
            // getTime holds the date string the list fragment formats just before building this
            // dialog.
            tvCourseTime.setText("预约成功：" + orderCourseBean.getTime());
        }
        orderCourseBean = new OrderCourseBean();
        tvSendFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity rather than dismissing ends the whole booking flow.
                BuryingPointUtils.Appointment_AppointmentCompleted();
                getActivity().finish();
            }
        });

        return view;
    }

    /**
     * Fluent builder; build delegates to newInstance so every dialog built this way gets its
     * arguments the same way.
     */
    public static class Builder extends NewBaseDialogFragment.Builder<ChooseCourseDialogFragment.Builder, ChooseCourseDialogFragment> {
        private OrderCourseBean orderCourseBean;

        public ChooseCourseDialogFragment.Builder setModel(OrderCourseBean orderCourseBean){
            this.orderCourseBean = orderCourseBean;
            return this;
        }

        public OrderCourseBean getModel(){
            return orderCourseBean;
        }

        /**
         * 构造dialog
         *
         * @return
         */
        @Override
        public ChooseCourseDialogFragment build() {
            return ChooseCourseDialogFragment.newInstance(this);
        }
    }
}

/*
 * Binds a ModuleClassInfo row that carries a ContentTypeClass to the item_content_room layout. It
 * shows the topic, the tutor name, a session label built from the start time, and a cover image.
 * It then attaches a click handler that requires login first. A sold row starts the live session
 * through LiveHelper, and an unsold row opens the H5 redirect page.
 */
package com.jalvavik.app.fm.domain.main.emba.commontype;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ContentTypeClass;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.ModuleClassInfo;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.live.LiveHelper;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.DateUtil;

public class OpenClassItem extends BaseAdapterItem implements IBaseAdapterItem<ModuleClassInfo> {
    /**
     * The constructor stores the same object here, typed as FragmentActivity, because
     * LiveHelper.startLive is called with it.
     */
    private FragmentActivity mActivity;

    public OpenClassItem(FragmentActivity context) {
        super(context);
        mActivity = context;
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_content_room;
    }

    @Override
    public void itemData(BaseViewHolder helper, ModuleClassInfo item1) {
        try {
            ContentTypeClass item = item1.getContentTypeClass();
            LinearLayout llRoot = helper.getView(R.id.item_root_layout);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvAuthor = helper.getView(R.id.tv_name);
            ImageView ivRadio = helper.getView(R.id.iv_radio);
            TextView titleRoom = helper.getView(R.id.title_room);
            // The room label and author line are made visible before the null check, so they are
            // visible even when the row has no class data.
            titleRoom.setVisibility(View.VISIBLE);
            tvAuthor.setVisibility(View.VISIBLE);
            if (null != item) {
                tvTitle.setText(item.getTopic());
                tvAuthor.setText("导师：" + item.getName());
                // Builds the label from a fixed prefix, the weekday and the start time as HH:mm,
                // for example prefix, weekday, then 19:30, with no separator between weekday and
                // time.
                titleRoom.setText("落地辅导·" + DateUtil.getWeek(item.getStart_time()) + DateUtil.getStrTime2(item.getStart_time(), "HH:mm"));
                RequestOptions mRequestOptions = RequestOptions.placeholderOf(R.mipmap.pic_course16x9_default)
                        .error(R.mipmap.pic_course16x9_default);
                // Uses the image, or the poster when the image is null. The default picture covers
                // loading and failure.
                Glide.with(BaseApplication.context()).load(item.getImage() == null ? item.getPoster() : item.getImage())
                        .dontAnimate().apply(mRequestOptions).into(ivRadio);
                llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When goToLogin returns true, the click stops and nothing else opens.
                        if (AppGoToUtils.goToLogin(context)) {
                            return;
                        }
                        if (item1.isHaveSale()) {
                            CourseInfo courseBean = new CourseInfo();
                            // Only the type and unlock status are set on the CourseInfo; the
                            // status int becomes a string by appending an empty string.
                            courseBean.setType(item.getTerm_type());
                            courseBean.setUnlock_status(item.getStatus() + "");
                            // The class id is passed separately, as a string, together with the
                            // activity and the partial CourseInfo.
                            LiveHelper.getInstance().startLive(mActivity, item.getId() + "", courseBean);
                        } else {
                            UrlRedirectActivity.startWithImg(context, item1.getH5Img(),
                                    item1.getH5Link(), item1.getListType());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Binding exceptions are printed; the click callback runs later, outside this try.
            e.printStackTrace();
        }
    }
}

/*
 * Shows one discover-page module as a single poster image, loaded with Glide from the module's
 * CourseMiniInfo, and turns a tap on that image into a video course screen. When the module has no
 * CourseMiniInfo, nothing is bound.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.CourseMiniInfo;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.player.video.HaveBuyVideoActivity;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.view.RoundImageView;

public class DiscoverFreeAreaItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {


    public DiscoverFreeAreaItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_discover_free;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        RoundImageView iv_bg = (RoundImageView) helper.getView(R.id.iv_bg);
        CourseMiniInfo courseMiniInfo = item.getCourseMiniInfo();
        if(courseMiniInfo!=null){
            // The same default banner is shown while loading and when loading fails.
            RequestOptions options = RequestOptions.placeholderOf(R.mipmap.home_banner_default)
                    .error(R.mipmap.home_banner_default);
            Glide.with(BaseApplication.context())
                    .load(courseMiniInfo.getImage_poster())
                    .listener(new RequestListener<Drawable>() {
                        // Returning false from both callbacks lets Glide go on with its normal
                        // handling, showing the error drawable on failure or setting the loaded
                        // image.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .dontAnimate()
                    .apply(options)
                    .into(iv_bg);

            iv_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When goToUnKnow returns true the click ends here and no screen is opened.
                    if (AppGoToUtils.goToUnKnow(context))
                        return;
                    // Builds the course from the mini info's title and poster, with fixed course
                    // id 8, player type 1 and play list type 21, and hands it to
                    // HaveBuyVideoActivity.
                    CourseBean courseBean = new CourseBean();
                    courseBean.setCourseId(8L);
                    courseBean.setTitle(courseMiniInfo.getTitle());
                    courseBean.setPlayerType(1);
                    courseBean.setPlayListType(21L);
                    courseBean.setCoverImage(courseMiniInfo.getImage_poster());
                    HaveBuyVideoActivity.start(context,courseBean);
                }
            });
        }
    }
}

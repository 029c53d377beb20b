/*
 * Binds one feed entry that carries radio data to a video row: duration, cover image, title, play
 * count and first tag, plus a tap that opens SchoolFriendVideoActivity with the whole entry.
 * itemData hides the row when the entry or its radio data is null, and shows it only after every
 * view is filled. The click path first checks login, then takes a two-second lock in the first
 * field. Because that field belongs to this item object, every row it binds shares the lock.
 */
package com.jalvavik.app.fm.domain.schoolfriend.item;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.FriendClass;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.domain.schoolfriend.SchoolFriendVideoActivity;
import com.jalvavik.app.fm.utils.AppGoToUtils;

public class SchoolVideoItem extends BaseAdapterItem implements IBaseAdapterItem<FriendClass> {
    /**
     * A tap lock: set to false when the video screen is started and back to true by a task posted
     * 2000 ms later.
     */
    private boolean first = true;
    private setRefreshItemChangedListeners listener;

    public SchoolVideoItem(Context context) {
        super(context);
    }

    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    public void addItemChangeListener(setRefreshItemChangedListeners listener){
        this.listener = listener;
    }
    /**
     * A no-argument callback handed in through addItemChangeListener.
     */
    public interface setRefreshItemChangedListeners{
        public void refreshItem();
    }
    @Override
    public int itemLayoutId() {
        return R.layout.item_school_video;
    }

    @Override
    public void itemData(BaseViewHolder helper, FriendClass item) {

        if (item != null) {
            TextView tv_title = (TextView) helper.getView(R.id.tv_title);
            LinearLayout llRootLayout = (LinearLayout) helper.getView(R.id.item_root_layout);
            TextView tvNumPlay = (TextView) helper.getView(R.id.num_play);
            TextView tvToalTime = (TextView) helper.getView(R.id.tv_toatl_time);
            RoundedImageView ivCover = (RoundedImageView) helper.getView(R.id.video_view);
            TextView tvFrom = (TextView) helper.getView(R.id.tv_from);
            ContentBean radio = item.getRadio();
            // An entry without radio data hides the row and returns before any view is set.
            if (radio == null) {
                setItemVisible(helper, View.GONE);
                return;
            }
            // The duration value is turned into display text by TimeFormater.formatMsString before
            // the cover starts loading.
            tvToalTime.setText(TimeFormater.formatMsString(radio.getDuration()));
            // The cover load is skipped when the layout has no video_view.
            if (ivCover != null) {
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                        .error(R.mipmap.pic_1x1_default);
                Glide.with(XDJYApplication.context()).load(radio.getImage()).apply(options).into(ivCover);
            }
            // The listener is replaced on each bind, so it always starts the video screen with the
            // entry from the latest bind.
            llRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true result from goToLogin stops the click before the lock is taken.
                    if (AppGoToUtils.goToLogin(context)) return;
                    // ignore repeated clicks for two seconds
                    if (first) {
                        first = false;
                        // The whole entry, not just its radio data, is passed to the video screen.
                        SchoolFriendVideoActivity.start(context, item);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                first = true;
                            }
                        }, 2000);
                    }


                }
            });

            tv_title.setText(radio.getTitle());
            // The play count comes from learn_num and is shown followed by "播放".
            tvNumPlay.setText(String.format("%s 播放", radio.getLearn_num()));

            // The source text changes only when at least one tag exists.
            if (item.getTag() != null && item.getTag().size() > 0)
                tvFrom.setText(item.getTag().get(0).getTitle());
            setItemVisible(helper, View.VISIBLE);
        } else {
            setItemVisible(helper, View.GONE);
        }
    }
}

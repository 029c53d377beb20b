/*
 * Binds one feed entry that carries a multi-image article to a list row: up to three images, the
 * title, the read count and the first tag's title, plus a tap that opens the article's web page.
 * itemData hides the row when the entry or its article is null, and makes it visible only after
 * every view has been filled. The click handler and a delayed main-thread task share the first
 * field as a two-second lock. That field belongs to this item object rather than to a row, so all
 * rows bound through the same object share one cool-down.
 */
package com.jalvavik.app.fm.domain.schoolfriend.item;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.FriendClass;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

public class SchoolImageMultitem extends BaseAdapterItem implements IBaseAdapterItem<FriendClass> {
    /**
     * Cleared when a click is handled and set back to true two seconds later; while false, taps on
     * any row bound by this object are dropped.
     */
    private boolean first = true;

    public SchoolImageMultitem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_school_imgmulti;
    }

    @Override
    public void itemData(BaseViewHolder helper, FriendClass item) {

        if (item != null) {
            LinearLayout llRootLayout = (LinearLayout) helper.getView(R.id.item_root_layout);
            TextView tv_title = (TextView) helper.getView(R.id.tv_title);
            ImageView ivImg = (ImageView) helper.getView(R.id.iv_img);
            ImageView ivImg2 = (ImageView) helper.getView(R.id.iv_img2);
            ImageView ivImg3 = (ImageView) helper.getView(R.id.iv_img3);
            TextView tvNumPlay = (TextView) helper.getView(R.id.num_play);
            TextView tvFrom = (TextView) helper.getView(R.id.tv_from);

            FriendClass.ArticalBean article = item.getArticle();
            // A row with no article is hidden before returning, so nothing from an earlier bind
            // stays visible or clickable.
            if (article == null) {
                setItemVisible(helper, View.GONE);
                return;
            }
            // Each image slot is loaded only when the list holds that many URLs; with two URLs,
            // the first two slots load and the third view is left as it was.
            if (article.getImage() != null) {
                // The same default picture is shown while an image loads and if its load fails.
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                        .error(R.mipmap.pic_1x1_default);
                if (article.getImage().size() > 0) {
                    Glide.with(XDJYApplication.context()).load(article.getImage().get(0)).apply(options).into(ivImg);
                }
                if (article.getImage().size() > 1) {
                    Glide.with(XDJYApplication.context()).load(article.getImage().get(1)).apply(options).into(ivImg2);
                }
                if (article.getImage().size() > 2) {
                    Glide.with(XDJYApplication.context()).load(article.getImage().get(2)).apply(options).into(ivImg3);
                }
            }

            // The listener is replaced on every bind, so a tap always acts on the entry from the
            // latest bind of this row.
            llRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When goToLogin returns true, the click ends here and first stays true, so
                    // the next tap is handled normally.
                    if (AppGoToUtils.goToLogin(context)) return;
                    // ignore repeated clicks for two seconds
                    if (first) {
                        first = false;
                        // The article id fills the first %s and the user id from AccountHelper
                        // fills the second; an article id of 42 gives id=42 followed by uid set to
                        // the current user's id.
                        String urlFormat = "https://m.site.example/#/article?&id=%s&showtitle=1&uid=%s";
                        // The article is read from the entry again at click time, so it is the
                        // article the entry holds when tapped.
                        FriendClass.ArticalBean article = item.getArticle();
                        String url = String.format(urlFormat, article.getId(),AccountHelper.getUserId());
                        UrlRedirectActivity.startWithDesc(context,
                                null,
                                url, 0, String.valueOf(article.getId()));
                        // The analytics event gets the title and the id turned into a string.
                        BuryingPointUtils.Case_article(article.getTitle(), article.getId() + "");
                        // Posting to the main looper restores first on the UI thread after 2000
                        // ms, whichever thread the click came from.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                first = true;
                            }
                        }, 2000);
                    }
                }
            });
            tv_title.setText(article.getTitle());
            tvNumPlay.setText(String.format("%s 阅读", article.getView_num()));
            // The source label is set only when tags exist; otherwise it keeps whatever text the
            // view already had.
            if (item.getTag() != null && item.getTag().size() > 0)
                tvFrom.setText(item.getTag().get(0).getTitle());
            setItemVisible(helper, View.VISIBLE);
        } else {
            setItemVisible(helper, View.GONE);
        }
    }
}

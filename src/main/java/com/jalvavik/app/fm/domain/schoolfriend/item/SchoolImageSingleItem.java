/*
 * Binds one feed entry that carries a single-image article to a list row: one cover image, the
 * title, a description line, the read count and the first tag's title, plus a tap that opens the
 * article's web page. A null entry or article hides the row, and the row is made visible only once
 * all its views are set. Taps go through the login check and then through a two-second lock kept
 * in the first field. That field lives on this item object, so every row it binds shares the same
 * lock.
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

public class SchoolImageSingleItem extends BaseAdapterItem implements IBaseAdapterItem<FriendClass> {
    /**
     * Set to false when a click opens the article and back to true two seconds later by a task
     * posted to the main looper.
     */
    private boolean first = true;

    public SchoolImageSingleItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_school_imgsingle;
    }

    @Override
    public void itemData(BaseViewHolder helper, FriendClass item) {

        if (item != null) {
            LinearLayout llRootLayout = (LinearLayout) helper.getView(R.id.item_root_layout);
            TextView tv_title = (TextView) helper.getView(R.id.tv_title);
            ImageView ivImg = (ImageView) helper.getView(R.id.iv_img);
            TextView tvNumPlay = (TextView) helper.getView(R.id.num_play);
            TextView tvFrom = (TextView) helper.getView(R.id.tv_from);
            TextView tvSuntitle = (TextView) helper.getView(R.id.sub_title);

            FriendClass.ArticalBean article = item.getArticle();
            // An entry without an article hides the row and returns before any view is set.
            if (article == null) {
                setItemVisible(helper, View.GONE);
                return;
            }
            // The image loads only from a non-null, non-empty list, and only its first URL is
            // used; an empty list leaves the image view as it was.
            if (article.getImage() != null && article.getImage().size() > 0) {
                RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                        .error(R.mipmap.pic_1x1_default);
                Glide.with(XDJYApplication.context()).load(article.getImage().get(0)).apply(options).into(ivImg);
            }

            // A new listener is set on each bind, so a tap uses the entry bound most recently to
            // this row.
            llRootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If goToLogin returns true, nothing more happens and the lock is not taken.
                    if (AppGoToUtils.goToLogin(context)) return;
                    // ignore repeated clicks for two seconds
                    if (first) {
                        first = false;
                        // The article id and then AccountHelper's user id are put in place of the
                        // two %s markers.
                        String urlFormat = "https://m.site.example/#/article?&id=%s&showtitle=1&uid=%s";
                        FriendClass.ArticalBean article = item.getArticle();
                        String url = String.format(urlFormat, article.getId(), AccountHelper.getUserId());
                        UrlRedirectActivity.startWithDesc(context,
                                null,
                                url, 0, String.valueOf(article.getId()));
                        BuryingPointUtils.Case_article(article.getTitle(), article.getId() + "");
                        // first is restored after 2000 ms on the main thread; taps in between are
                        // ignored.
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
            // The describe field fills the subtitle line, the one view this row has that the
            // multi-image row lacks.
            tvSuntitle.setText(article.getDescribe());
            // With no tags, the source view keeps its previous text.
            if (item.getTag() != null && item.getTag().size() > 0)
                tvFrom.setText(item.getTag().get(0).getTitle());
            setItemVisible(helper, View.VISIBLE);
        } else {
            setItemVisible(helper, View.GONE);
        }
    }
}

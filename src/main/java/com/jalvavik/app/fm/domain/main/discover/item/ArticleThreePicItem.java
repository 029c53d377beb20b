/*
 * Binds a three-image article card from the row's discover bean. The top badge follows isTop, and
 * title and read count come from the article. Up to three images are taken in order from the
 * comma-separated image field, and rows without a discover bean are hidden.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.DiscoverBean;
import com.jalvavik.app.fm.bean.MoudleInfo;

public class ArticleThreePicItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo>{

    public ArticleThreePicItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_article_three;
    }

    @Override
    @SuppressLint("CheckResult")
    public void itemData(BaseViewHolder helper, MoudleInfo data) {
        if(data.getDiscoverBean() != null){
            DiscoverBean.Article discoverBean =  data.getDiscoverBean().getArticle();
            TextView tv_title = helper.getView(R.id.tv_title); // 标题
            ImageView iv_img1 = helper.getView(R.id.iv_img1); //  图片
            ImageView iv_img2 = helper.getView(R.id.iv_img2); //  图片
            ImageView iv_img3 = helper.getView(R.id.iv_img3); //  图片
            TextView tv_read_count = helper.getView(R.id.tv_read_count); //  已读
            TextView tvTop = helper.getView(R.id.tv_top); //  置顶

            // The badge is set both ways because recycled holders may still show it from an
            // earlier row.
            if(data.isTop()){
                tvTop.setVisibility(View.VISIBLE);
            }else{
                tvTop.setVisibility(View.GONE);
            }

            // 标题
            tv_title.setText(discoverBean.getTitle());
            //已读数量
            tv_read_count.setText(String.format("%s阅读", discoverBean.getView_num()));

            // The same square default serves as placeholder and error image for all three slots.
            RequestOptions options = RequestOptions
                    .placeholderOf(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default);

            // A null image field gives a null array, and each check below guards against that
            // before indexing.
            String[] img = discoverBean.getImage() != null ? discoverBean.getImage().split(",") : null;

            // Each slot loads only if the split produced that many entries. Example: "a,b" loads
            // the first two slots and not the third, and "a,b,c,d" ignores "d".
            if(img !=null && img.length > 0 ){
                //初始化第一个
                Glide.with(XDJYApplication.context())
                        .load(img[0])
                        .apply(options).into(iv_img1);
            }
            if(img !=null && img.length > 1 ){
                //初始化第二个
                Glide.with(XDJYApplication.context())
                        .load(img[1])
                        .apply(options).into(iv_img2);
            }
            if(img !=null && img.length > 2 ){
                //初始化第3个
                Glide.with(XDJYApplication.context())
                        .load(img[2])
                        .apply(options).into(iv_img3);
            }

            // A read count of 45 shows as 45阅读 through the %s format above. Visibility is set on
            // every bind so recycled holders reappear.
            setItemVisible(helper, View.VISIBLE);
        }else{
            setItemVisible(helper, View.GONE);
        }
    }

}

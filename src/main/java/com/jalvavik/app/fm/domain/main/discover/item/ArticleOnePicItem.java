/*
 * Binds a single-image article card from the row's discover bean. The top badge follows the row's
 * isTop flag. The image is the first entry of a comma-separated image field. Title, description
 * and read count come from the article, and a row without a discover bean is hidden instead of
 * bound.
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

public class ArticleOnePicItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo>{

    public ArticleOnePicItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_article_one;
    }

    @Override
    @SuppressLint("CheckResult")
    public void itemData(BaseViewHolder helper, MoudleInfo data) {

        if(data.getDiscoverBean() != null){
            DiscoverBean.Article discoverBean =  data.getDiscoverBean().getArticle();
            TextView tv_title = helper.getView(R.id.tv_title); // 标题
            ImageView ivImg = helper.getView(R.id.iv_img); //  图片
            TextView tv_des = helper.getView(R.id.tv_des); // 描述
            TextView tv_read_count = helper.getView(R.id.tv_read_count); //  已读
            TextView tvTop = helper.getView(R.id.tv_top); //  置顶

            // The badge is set both ways because holders are recycled and may still show it from
            // an earlier row.
            if(data.isTop()){
                tvTop.setVisibility(View.VISIBLE);
            }else{
                tvTop.setVisibility(View.GONE);
            }

            RequestOptions options = RequestOptions
                    .placeholderOf(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default);
            String img = discoverBean.getImage();

            // 图片地址
            if(img != null) {
                // Example: "a.jpg,b.jpg" loads only "a.jpg". A value made only of commas splits
                // into zero elements, so nothing is loaded.
                String[] split = img.split(",");
                if (split.length > 0) {
                    Glide.with(XDJYApplication.context())
                            .load(split[0])
                            .apply(options).into(ivImg);
                }
            }

            // 标题
            tv_title.setText(discoverBean.getTitle());
            //描述
            tv_des.setText(discoverBean.getDescribe());
            //已读数量
            tv_read_count.setText(String.format("%s阅读", discoverBean.getView_num()));
            // Visibility is set on every bind, so a recycled holder hidden for an earlier row is
            // shown again.
            setItemVisible(helper, View.VISIBLE);
        }else{
            setItemVisible(helper, View.GONE);
        }
    }

}

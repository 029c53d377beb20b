/*
 * Binds the alumni module row of the discover list: a horizontal row of FriendClass entries from
 * the MoudleInfo, and an "all" link that opens the full alumni screen. Each itemData call builds a
 * new TagAdapter, attaches it and stores it in a field; whether that field is still null decides
 * if the spacing decoration is added. A tapped entry whose type is "radio" opens the video screen
 * with that entry. Any other entry builds a web address from its article id and the user id, opens
 * it in the web screen and records an article analytics event. Both taps stop first if the login
 * check returns true.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseAdapterItem;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.IBaseAdapterItem;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.FriendClass;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.bean.TagBean;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.domain.schoolfriend.SchoolFriendActivity;
import com.jalvavik.app.fm.domain.schoolfriend.SchoolFriendVideoActivity;
import com.jalvavik.app.fm.utils.AbScreenUtils;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.widget.GridSpacingItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FriendShowItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    /**
     * Holds the adapter from the latest bind; it is null only before the first bind, and that null
     * check decides whether the spacing decoration is added.
     */
    private TagAdapter classifyTypeAdapter;

    public FriendShowItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_school_friend;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {

        try {
            // The list holds FriendClass entries even though the local is named after the other
            // item's content list.
            List<FriendClass> essentialContents = item.getFriendClassList();
            RecyclerView classifyListRecycler = (RecyclerView) helper.getView(R.id.book_tag_list);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
            classifyListRecycler.setLayoutManager(gridLayoutManager);
            classifyListRecycler.setFocusableInTouchMode(false);
            RecyclerView.ItemAnimator itemAnimator = classifyListRecycler.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }

            // 仅首次绑定时添加间距
            if (classifyTypeAdapter == null) {
                // The first argument is the entry count minus one, so 3 entries give 2, and the
                // gap is 13 dp in pixels; a null list throws here on the first bind and the catch
                // below skips the rest.
                classifyListRecycler.addItemDecoration(new GridSpacingItemDecoration(essentialContents.size() - 1, AbScreenUtils.dp2px(context, 13)));
            }
            // A new adapter replaces the field on every bind, and the click handler reads its
            // entries through this field.
            classifyTypeAdapter = new TagAdapter(BaseApplication.context(), R.layout.item_item_schoolfriend, true);
            // The handler runs on a tap, after itemData has returned, so the try/catch around the
            // binding does not cover it.
            classifyTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    FriendClass contentBean = (FriendClass) classifyTypeAdapter.getData().get(position);
                    AccountHelper.isRevenueModelUser();

                    if (AppGoToUtils.goToLogin(context)) return;

                    if (item != null && contentBean != null) {


                        // Only the exact type "radio" opens the video screen; any other type, null
                        // included, goes to the article branch.
                        if ("radio".equals(contentBean.getType())) {
                            SchoolFriendVideoActivity.start(context, contentBean);
                        } else {
                            //查看详情
                            String urlFormat = "https://m.portal.example/#/article?&id=%s&showtitle=1&uid=%s";
                            FriendClass.ArticalBean radio = contentBean.getArticle();
                            // The format fills its two placeholders with the article id and the
                            // current user id, in that order.
                            String url = String.format(urlFormat, radio.getId(), AccountHelper.getUserId());
                            // The article id is passed a second time on its own, as a string.
                            UrlRedirectActivity.startWithDesc(context, null, url, 0, String.valueOf(radio.getId()));
                            BuryingPointUtils.Case_article(radio.getTitle(), radio.getId()+"");
                        }
                    }
                }
            });

            classifyListRecycler.setAdapter(classifyTypeAdapter);
            classifyListRecycler.setHasFixedSize(true);
            classifyListRecycler.setNestedScrollingEnabled(false);

            // The entries are set only after the adapter is attached and the row is set to fixed
            // size.
            classifyTypeAdapter.setNewData(essentialContents);


            TextView tvAll = (TextView) helper.getView(R.id.tv_all);
            tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "all" link sends no analytics event; it only runs the login check before
                    // opening the alumni screen.
                    if (AppGoToUtils.goToLogin(context)) return;
                    SchoolFriendActivity.start(context);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills one cell per FriendClass from its radio content, tag and type.
     */
    public class TagAdapter extends BaseQuickAdapter<FriendClass, BaseViewHolder> implements
            LoadMoreModule {
        private boolean isLimitTextLength;

        public TagAdapter(Context context, int resLayoutId, boolean isLimitTextLength) {
            super(resLayoutId);
            this.isLimitTextLength = isLimitTextLength;
        }

        @Override
        protected void convert(BaseViewHolder helper, FriendClass item) {
            TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
            TextView tvDes = (TextView) helper.getView(R.id.tv_des);
            TextView tvTime = (TextView) helper.getView(R.id.tv_time);
            ImageView ivBg = (ImageView) helper.getView(R.id.iv_radio);
            ImageView ivPlay = (ImageView) helper.getView(R.id.iv_radio_play);
            TextView tvSort = (TextView) helper.getView(R.id.tv_sort);

            // An entry without radio content returns before any view is set, so the cell's views
            // keep their previous contents.
            if (item.getRadio() == null) return;

            // Only the first tag's title is shown; with no tags the label is set to GONE so it
            // takes no space.
            if (item.getTag() != null && item.getTag().size() > 0) {
                tvSort.setVisibility(View.VISIBLE);
                tvSort.setText(((TagBean) item.getTag().get(0)).getTitle());
            } else {
                tvSort.setVisibility(View.GONE);
            }

            ContentBean radio = item.getRadio();
            tvTitle.setText(radio.getTitle());
            tvDes.setText(radio.getDescribe());

            RequestOptions options = new RequestOptions().placeholderOf(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
            Glide.with(BaseApplication.context())
                    .load(radio.getImage())
                    .dontAnimate()
                    .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                    .apply(options)
                    .dontAnimate()
                    .into(ivBg);

            // Only the type "artical" hides the play icon and the duration; any other type shows
            // both, with the duration taken from the radio content.
            if ("artical".equals(item.getType())) {
                ivPlay.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
            } else {
                ivPlay.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(TimeFormater.formatMsString(radio.getDuration()));
            }
        }
    }
}

/*
 * Binds one module row of the discover list: a header whose text depends on the account type, a
 * horizontal row of ContentBean entries taken from the MoudleInfo, and an "all" link. Each
 * itemData call builds a new TagAdapter, attaches it to the nested RecyclerView and stores it in a
 * field; whether that field is still null decides if the spacing decoration is added. A tap on an
 * entry or on the link first sends an analytics event, stops if the login check returns true, and
 * otherwise opens the video player or a list screen. Any exception thrown while binding is printed
 * and swallowed, which can leave the row partly bound.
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
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.goodridge.GoodRidgeListActivity;
import com.jalvavik.app.fm.domain.player.utils.TimeFormater;
import com.jalvavik.app.fm.domain.player.video.VideoListPlayerActivity;
import com.jalvavik.app.fm.utils.AbScreenUtils;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.view.GridItemDividerDecoration;
import com.jalvavik.app.fm.widget.GridSpacingItemDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * One instance binds rows of this type across many itemData calls, so its field keeps its value
 * from one bind to the next.
 */
public class EssentialKnowledgeItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {
    private GridItemDividerDecoration mDividerItemDecoration;
    /**
     * Holds the adapter from the latest bind; it is null only before the first bind creates one,
     * and that null check decides whether the spacing decoration is added.
     */
    private TagAdapter classifyTypeAdapter;

    public EssentialKnowledgeItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_alumna_essential_knowledge;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {

        // A null entry list throws at size() on the first bind, so the catch below skips the rest
        // of the binding.
        try {
            TextView tvGroup = helper.getView(R.id.tv_group);
            // Revenue-model users get one header text and all other users get the other; the entry
            // click handler uses the same test to pick its analytics event.
            if (AccountHelper.isRevenueModelUser()) {
                tvGroup.setText("每周一招");
            } else {
                tvGroup.setText("管理小课堂");
            }


            List<ContentBean> essentialContents = item.getEssentialContents();
            RecyclerView classifyListRecycler = (RecyclerView) helper.getView(R.id.book_tag_list);
            // A span count of 1 with horizontal orientation lays the entries out as one row that
            // scrolls sideways.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
            classifyListRecycler.setLayoutManager(gridLayoutManager);
            classifyListRecycler.setFocusableInTouchMode(false);
            RecyclerView.ItemAnimator itemAnimator = classifyListRecycler.getItemAnimator();
            // Turning off change animations makes a rebound cell redraw in place instead of
            // cross-fading.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }

            // 仅首次绑定时添加间距
            if (classifyTypeAdapter == null) {

                // The first argument is the entry count minus one, so 5 entries give 4, and the
                // gap is 13 dp converted to pixels; the decoration keeps the count from the bind
                // that created it even if a later list has a different size.
                classifyListRecycler.addItemDecoration(new GridSpacingItemDecoration(essentialContents.size()-1, AbScreenUtils.dp2px(context,13)));

            }

            // A new adapter is created on every bind and replaces the field, so the field always
            // refers to the adapter of the most recent bind.
            classifyTypeAdapter = new TagAdapter(BaseApplication.context(), R.layout.item_item_essentialknowledge, true);

            classifyTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The entry is read from the field, not from the callback's adapter argument,
                    // so it comes from whichever adapter the last bind stored.
                    ContentBean contentBean = (ContentBean) classifyTypeAdapter.getData().get(position);
                    if (AccountHelper.isRevenueModelUser()) {
                        BuryingPointUtils.WeeklyLesson_Click(contentBean.getTitle(), String.valueOf(contentBean.getId()), "发现页");
                    } else {
                        BuryingPointUtils.Discover_Class_Pointclick(contentBean.getTitle(), String.valueOf(contentBean.getId()));
                    }

                    // The analytics event above is sent before this check, so it is recorded even
                    // when the handler stops here because goToLogin returned true.
                    if (AppGoToUtils.goToLogin(context)) return;

                    if (item != null && contentBean != null) {

                        // The player gets a new CourseBean with the fixed course id 4 and
                        // play-list type 8, plus the tapped entry's id turned into a string, so an
                        // id of 123 becomes "123".
                        CourseBean courseBean = new CourseBean();
                        courseBean.setCourseId(4);
                        courseBean.setContentId(String.valueOf(contentBean.getId()));
                        courseBean.setTitle("精华知识点");
                        courseBean.setPlayListType(8);
                        VideoListPlayerActivity.start(context, courseBean);
                    }
                }
            });

            classifyListRecycler.setAdapter(classifyTypeAdapter);
            // A fixed size and disabled nested scrolling let this inner row scroll by itself,
            // without its size changing as its contents change.
            classifyListRecycler.setHasFixedSize(true);
            classifyListRecycler.setNestedScrollingEnabled(false);

            // The data is set after the adapter is attached, so the row shows this module's
            // entries as soon as the adapter holds them.
            classifyTypeAdapter.setNewData(essentialContents);


            TextView tvAll = (TextView) helper.getView(R.id.tv_all);
            tvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (AccountHelper.isRevenueModelUser()) {
                        BuryingPointUtils.WeeklyLesson_All();

                    } else {
                        BuryingPointUtils.Discover_Class();
                    }
                    BuryingPointUtils.Discover_Class();

                    if (AppGoToUtils.goToLogin(context)) return;

                    // The link does something only when the module has at least one entry; with a
                    // null or empty list it stops after the analytics and login steps.
                    if (item.getEssentialContents() != null && item.getEssentialContents().size() > 0) {
                        MoudleInfo moudle = new MoudleInfo(false, "");

                        // The play type is set to 1 on the module's own ContentBean objects, and
                        // the new MoudleInfo is given that same list, so the change is visible
                        // through both.
                        for (ContentBean contentBean : item.getEssentialContents()) {
                            contentBean.setCurrentPlayType(1);
                        }
                        moudle.setEssentialContents(item.getEssentialContents());
                        GoodRidgeListActivity.start(context, moudle);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills one cell per ContentBean with its title, description, cover image and formatted
     * duration.
     */
    public class TagAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> implements
            LoadMoreModule {
        private boolean isLimitTextLength;

        public TagAdapter(Context context, int resLayoutId, boolean isLimitTextLength) {
            super(resLayoutId);
            this.isLimitTextLength = isLimitTextLength;
        }

        @Override
        protected void convert(BaseViewHolder helper, ContentBean item) {
            TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
            TextView tvDes = (TextView) helper.getView(R.id.tv_des);
            TextView tvTime = (TextView) helper.getView(R.id.tv_time);
            ImageView ivBg = (ImageView) helper.getView(R.id.iv_radio);

            tvTitle.setText(item.getTitle());
            tvDes.setText(item.getDescribe());

            RequestOptions options = new RequestOptions().placeholderOf(R.mipmap.pic_course16x9_default).error(R.mipmap.pic_course16x9_default);
            // The image loads through the application context with 5 dp rounded corners, and the
            // 16:9 default picture is shown while loading and on error.
            Glide.with(BaseApplication.context())
                    .load(item.getImage())
                    .dontAnimate()
                    .transform(new RoundedCornersTransformation(DensityUtil.dip2px(5), 0))
                    .apply(options)
                    .dontAnimate()
                    .into(ivBg);

            tvTime.setText(TimeFormater.formatMsString(item.getDuration()));
        }
    }
}

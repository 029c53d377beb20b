/*
 * Binds the discover page's grid of function shortcuts, showing the module's HomeClassifyBean list
 * in four columns. A tap is routed by comparing the entry's display name with five fixed names.
 * Each branch sends an analytics event if it has one and stops if the login check returns true. It
 * then opens a web page, the course screen or the alumni screen; the online-service branch first
 * asks PermissionX for audio, camera and storage permissions. A name that matches none of the five
 * does nothing. The adapter here is a local created on each bind, and no spacing decoration is
 * added.
 */
package com.jalvavik.app.fm.domain.main.discover.item;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jalvavik.app.fm.bean.HomeClassifyBean;
import com.jalvavik.app.fm.bean.MoudleInfo;
import com.jalvavik.app.fm.domain.UrlRedirectActivity;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.course.CourseDetailActivity;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.schoolfriend.SchoolFriendActivity;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.AppGoToUtils;
import com.jalvavik.app.fm.utils.BuryingPointUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps no state between binds; each itemData call builds and attaches its own adapter.
 */
public class FuncationModleItem extends BaseAdapterItem implements IBaseAdapterItem<MoudleInfo> {

    public FuncationModleItem(Context context) {
        super(context);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_funcation_modle;
    }

    @Override
    public void itemData(BaseViewHolder helper, MoudleInfo item) {
        try {
            // The row is made visible before any data is read, so it stays visible even if a later
            // step throws and the catch swallows the error.
            setItemVisible(helper, View.VISIBLE);

            List<HomeClassifyBean> homeClassifyBeans = item.getHomeClassifyBeans();
            RecyclerView classifyListRecycler = (RecyclerView) helper.getView(R.id.book_tag_list);
            // Four columns laid out vertically, so 6 entries fill one row of 4 and a second row of
            // 2.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
            classifyListRecycler.setLayoutManager(gridLayoutManager);
            classifyListRecycler.setFocusableInTouchMode(false);
            RecyclerView.ItemAnimator itemAnimator = classifyListRecycler.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }

            TagAdapter classifyTypeAdapter = new TagAdapter(BaseApplication.context(), R.layout.item_item_discover_classify, true);
            classifyTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The entry comes from the adapter passed to the callback, which is the
                    // adapter that was tapped.
                    HomeClassifyBean homeClassifyBean = (HomeClassifyBean) adapter.getData().get(position);
                    // Each check puts the literal first, so a null name matches no branch instead
                    // of throwing; changing an entry's display text changes which branch runs.
                    if ("商城".equals(homeClassifyBean.getName())) {
                        BuryingPointUtils.Discover_Mall();
                        if (AppGoToUtils.goToLogin(context)) return;
                        // The user id is added to the end of the points page address.
                        UrlRedirectActivity.start(context, "", "https://m.portal.example/#/pointsHome/" + AccountHelper.getUserId());
                    } else if ("每日商道".equals(homeClassifyBean.getName())) {
                        BuryingPointUtils.Discover_DailyBusiness();
                        if (AppGoToUtils.goToLogin(context)) return;
                        // Opens the course detail screen with this title and the fixed value 3.
                        CourseDetailActivity.start(context, "每日商道", 3);
                    } else if ("实效课堂".equals(homeClassifyBean.getName())) {
                        BuryingPointUtils.Discover_AdmissionsGuide("发现页");
                        if (AppGoToUtils.goToLogin(context)) return;

                        // This branch passes a title and a path starting with "/#/", not a full
                        // address.
                        UrlRedirectActivity.start(context, "实效课堂", "/#/landingpage/extension/rcbz3");

                    } else if ("校友风采".equals(homeClassifyBean.getName())) {
                        // This branch sends no analytics event before the login check.
                        if (AppGoToUtils.goToLogin(context)) return;
                        SchoolFriendActivity.start(context);
                    } else if ("在线客服".equals(homeClassifyBean.getName())) {
                        BuryingPointUtils.Discover_OnlineService();
                        if (AppGoToUtils.goToLogin(context)) return;

                        // The cast assumes the item was created with a MainActivity as its
                        // context; any other context throws ClassCastException here, and no catch
                        // covers it because the handler runs after itemData has returned.
                        PermissionX.init((MainActivity) context)
                                .permissions(Manifest.permission.RECORD_AUDIO,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                                    @Override
                                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                                        // Shows the reason dialog for the permissions still
                                        // denied, with its message and two button labels.
                                        scope.showRequestReasonDialog(deniedList, "本功能需要相机、录音和存储权限", "允许", "取消");
                                    }
                                })
                                .onForwardToSettings(new ForwardToSettingsCallback() {
                                    @Override
                                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                                        // Shows the settings dialog for the denied permissions,
                                        // with its own message and button labels.
                                        scope.showForwardToSettingsDialog(deniedList, "本功能需要相机、录音和存储权限才能正常运行", "允许", "取消");
                                    }
                                })
                                .request(new RequestCallback() {
                                    @Override
                                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                        // Only when all three permissions are granted is the map
                                        // of user name, gender, phone, source and class label
                                        // built, reading the user from AccountHelper each time;
                                        // otherwise a short toast is shown.
                                        if (allGranted) {
                                            HashMap<String, String> clientInfo = new HashMap<>();
                                            clientInfo.put("name", AccountHelper.getUser().getName());
                                            clientInfo.put("source", "android");
                                            clientInfo.put("gender", AccountHelper.getUser().getSex());
                                            clientInfo.put("tel", AccountHelper.getUser().getPhone());
                                            clientInfo.put("className", "未购发现页在线咨询");

                                        } else {
                                            Toast.makeText(context, "未给予所需权限", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                }
            });

            classifyListRecycler.setAdapter(classifyTypeAdapter);
            classifyListRecycler.setHasFixedSize(true);
            classifyListRecycler.setNestedScrollingEnabled(false);

            // The entries are set after the adapter is attached, as in the other module rows.
            classifyTypeAdapter.setNewData(homeClassifyBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills one cell per HomeClassifyBean with its name and icon.
     */
    public class TagAdapter extends BaseQuickAdapter<HomeClassifyBean, BaseViewHolder> implements
            LoadMoreModule {
        private boolean isLimitTextLength;

        public TagAdapter(Context context, int resLayoutId, boolean isLimitTextLength) {
            super(resLayoutId);
            this.isLimitTextLength = isLimitTextLength;
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeClassifyBean item) {
            ImageView ivClassify = (ImageView) helper.getView(R.id.iv_classify);
            TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
            tvTitle.setText(item.getName());

            RequestOptions options = new RequestOptions().placeholderOf(R.mipmap.pic_1x1_default)
                    .error(R.mipmap.pic_1x1_default);
            // The icon is loaded with Glide from getResId, and the square default image is shown
            // while loading and on error.
            Glide.with(BaseApplication.context())
                    .load(item.getResId())
                    .apply(options)
                    .into(ivClassify);
        }
    }
}

/*
 * Shows a swipeable set of invite templates and three share actions, and turns the selected
 * template into a shared or saved image. Loading starts in initData through the presenter, whose
 * onRefreshSuccess hands the list to setData; setData builds the ViewPager and tracks the selected
 * page in pagePos. Tapping a share icon stores its ShareItem in item and asks for storage
 * permission, and only once it is granted does onItemClick build the Share from the current page's
 * InviteBean and a snapshot of its view. The final step waits for Glide to load the share image,
 * then shares to a session, shares to the timeline, or saves to Pictures.
 */
package com.jalvavik.app.fm.domain.mine.giveclass;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.InviteBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.player.utils.DensityUtil;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.openlibrary.bean.Share;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.SimplexToast;
import com.jalvavik.app.fm.utils.StreamUtil;
import com.jalvavik.app.fm.view.transformer.NonPageTransformer;
import com.jalvavik.app.fm.view.transformer.ScaleInTransformer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class GiveClassFragment extends BaseFragment implements OnItemClickListener, GiveClassContract.View, OpenBuilder.Callback {


    @BindView(R.id.share_recycler)
    RecyclerView shareRecyclerView;
    @BindView(R.id.tv_des)
    TextView tvDes;


    @BindView(R.id.viewpager_template)
    ViewPager viewpagerTemplate;
    private GiveClassTemplateAdapter giveClassTemplateAdapter;
    private static final int RC_EXTERNAL_STORAGE = 4;
    /**
     * Holds the last tapped share action between the icon click and the permission result, which
     * reads it back.
     */
    private ShareItem item;
    GiveClassContract.Presenter mPresenter;
    /**
     * A single Share object reused for every share; each click overwrites its fields rather than
     * creating a new one.
     */
    private Share mShare;
    /**
     * Index of the selected template page, set by the page change listener in setData; it stays 0
     * until the user swipes.
     */
    private int pagePos;

    public static GiveClassFragment newInstance() {
        GiveClassFragment fragment = new GiveClassFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public GiveClassFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gift_class;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // mShare must exist before any share click, because onItemClick writes into it without a
        // null check.
        mShare = new Share();
        shareRecyclerView.setAdapter(new ShareActionAdapter(getAdapterData()));
        shareRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns, so the three share actions from getAdapterData fill one row.
        shareRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        SpannableString spannableString = new SpannableString("邀请好友领课你得20积分\r\n每周最多领取3次");
        String str = "20";
        // indexOf finds the first occurrence, so the span covers the first "20"; if the text no
        // longer contained it, indexOf would return -1 and setSpan would throw.
        int startIndex = spannableString.toString().indexOf(str);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Coloured and not underlined, so the numbers read as highlighted text rather than
                // as links.
                ds.setColor(getResources().getColor(R.color.color_E02020));
                ds.setUnderlineText(false);
            }
        }, startIndex, startIndex + str.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        String str2 = "3";
        // The first "3" in this text is the one in the weekly limit, since "20" holds no 3.
        int startIndex2 = spannableString.toString().indexOf(str2);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_E02020));
                ds.setUnderlineText(false);
            }
        }, startIndex2, startIndex2 + str2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvDes.setText(spannableString);


    }

    /**
     * Icon ids double as action keys: onItemClick compares item.iconId against these same mipmap
     * ids to choose the action.
     */
    private List<ShareItem> getAdapterData() {
        List<ShareItem> shareActions = new ArrayList<>();
        shareActions.add(new ShareItem(R.mipmap.icon_share_wechat, R.string.platform_wechat));
        shareActions.add(new ShareItem(R.mipmap.icon_share_timeline, R.string.platform_wechat_circle));
        shareActions.add(new ShareItem(R.mipmap.icon_share_download, R.string.save_to));
        return shareActions;
    }

    /**
     * Called from the permission callback rather than from the adapter; the position argument is
     * not used, because the template comes from pagePos.
     */
    public void onItemClick(int position, final ShareItem item) {
        // Returns quietly until setData has created the template adapter and it has a current page
        // view to capture.
        if (giveClassTemplateAdapter == null || giveClassTemplateAdapter.getCurrentView() == null) {
            return;
        }
        InviteBean inviteBean = giveClassTemplateAdapter.getCurrentData(pagePos);

        // The path and the web address both carry the radio id and the current user's id, and the
        // title joins the user's name with the radio title.
        String url = String.format("/pages/detail/detail?rid=%s&suid=%s", inviteBean.getRadio().getId(), AccountHelper.getUserId());
        String title = String.format("%s邀请你学习%s", AccountHelper.getUser().getName(), inviteBean.getRadio().getTitle());
        String miniWebUrl = String.format("https://m.courseware.example/#/handouts?id=%s&showtitle=1&uid=%s", inviteBean.getRadio().getId(), AccountHelper.getUserId());

        // The view must already be laid out, since getBitmapByView sizes its bitmap from the
        // view's width and height.
        Bitmap bitmap = getBitmapByView(giveClassTemplateAdapter.getCurrentView().findViewById(R.id.cl_share_gift));
        bitmap = imageZoom(bitmap);
        mShare.setThumbBitmap(bitmap);
        mShare.setTitle(title);
        // Nothing is shared or saved until the share image loads; every action runs inside
        // onResourceReady.
        Glide.with(getContext()).load(inviteBean.getRadio().getShare_image()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Drawable drawble = resource;
                // The cast requires the loaded drawable to be a BitmapDrawable; any other drawable
                // type would throw ClassCastException here.
                Bitmap bitmap = ((BitmapDrawable) (drawble)).getBitmap();
                bitmap = Bitmap.createBitmap(bitmap);
                // This replaces the view snapshot set above, so the save branch writes the loaded
                // share image, not the captured template.
                mShare.setThumbBitmap(bitmap);
                if (R.mipmap.icon_share_timeline == item.iconId) {
                    mShare.setShareType("img");
                    mShare.setUrl(url);
                    OpenBuilder.with(getActivity())
                            .useWechat("YOUR_WECHAT_APP_ID")
                            .shareTimeLine(mShare, GiveClassFragment.this);

                } else if (R.mipmap.icon_share_wechat == item.iconId) {
                    // The session share goes out as a mini program card, with the same string used
                    // as both url and path.
                    mShare.setShareType("miniProgram");
                    mShare.setUrl(url);
                    mShare.setPath(url);
                    // imageZoom runs again on the loaded image so the card bitmap also stays near
                    // the 128 KB estimate.
                    mShare.setMiniProgramBitmap(imageZoom(bitmap));
                    mShare.setMiniWebUrl(miniWebUrl);
                    OpenBuilder.with(getActivity())
                            .useWechat("YOUR_WECHAT_APP_ID")
                            .shareSession(mShare, GiveClassFragment.this);
                } else if (R.mipmap.icon_share_download == item.iconId) {
                    saveShare(getActivity(), mShare.getThumbBitmap());
                }
            }
        });
    }

    /**
     * Estimates size by encoding to JPEG at quality 100 and scales both sides by the square root
     * of the overshoot. Example: 512 KB gives i = 4 and sqrt 2, so a 1000x800 bitmap becomes
     * 500x400, a quarter of the area. The integer division truncates to whole KB, so anything up
     * to 128 KB is returned unchanged.
     */
    private Bitmap imageZoom(Bitmap bitMap) {
        double maxSize = 128;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        //将字节换成KB
        double mid = b.length / 1024;
        //判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            //获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            //开始压缩 此处用到平方根 将宽带和高度压缩掉对应的平方根倍
            //（1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                    bitMap.getHeight() / Math.sqrt(i));
        }
        return bitMap;
    }

    /***
     * 图片的缩放方法
     *
     * @param bgimage   ：源图片资源
     * @param newWidth  ：缩放后宽度
     * @param newHeight ：缩放后高度
     * @return 缩放后的图片
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth,
                            double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The scale factors are relative to the source size, e.g. 1000 to 500 gives 0.5; true
        // turns on filtering for smoother output.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
        return bitmap;
    }

    /**
     * Writes a timestamped JPEG under Pictures/xdjy/ and asks the media scanner to index it. path
     * is cleared when writing fails, so the toast and broadcast run only after a successful write.
     */
    public static void saveShare(Activity activity, Bitmap bitmap) {
        FileOutputStream os = null;
        String path = null;
        try {
            // This first value of path only names the directory, which is created if missing; the
            // next assignment replaces it with the file path.
            File file = new File(path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The millisecond timestamp names the file, so repeated saves do not overwrite each
            // other.
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/" + System.currentTimeMillis() + ".jpg";
            os = new FileOutputStream(path);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                path = null;
            }
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            path = null;
        } finally {
            // Closes the stream on the exception path, where the close above was skipped.
            StreamUtil.close(os);
            if (!TextUtils.isEmpty(path)) {
                File filepath = new File(path);
                Uri uri = Uri.fromFile(filepath);
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                SimplexToast.show(activity, "保存成功");
            }
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed() {
    }


    /**
     * Pairs an icon with a label; iconId also selects the share action in onItemClick.
     */
    private static class ShareItem {
        int iconId;
        int nameId;

        ShareItem(@DrawableRes int iconId, @StringRes int nameId) {
            this.iconId = iconId;
            this.nameId = nameId;
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is set through setPresenter by GiveClassPresenter's constructor, so it
        // must be built before initData runs or nothing loads.
        if (mPresenter != null) mPresenter.onRefreshing();
    }

    private static final float DEFAULT_MIN_SCALE = 0.88f;

    public void setData(List<InviteBean> inviteItems) {


        int padding = DensityUtil.dip2px(XDJYApplication.context(), 30);
        int offset = DensityUtil.dip2px(XDJYApplication.context(), 30);
        int widthScreen = ScreenUtils.getWidth(XDJYApplication.context());
        int heightScreen = ScreenUtils.getHeight(XDJYApplication.context());
        // The 30dp padding, pageHeight and height values are not used in sizing; only width and
        // the recomputed padding below are.
        int pageHeight = heightScreen - DensityUtil.dip2px(XDJYApplication.context(), 200);

        int width = DensityUtil.dip2px(BaseApplication.context(), 272);
        int height = width * 362 / 272;
        // Centres a 272dp page and leaves equal space on each side for neighbours to show.
        // Example: a 1080px screen at density 3 gives width 816 and padding 132.
        padding = (widthScreen - width) / 2;
        viewpagerTemplate.setPageMargin(DensityUtil.dip2px(XDJYApplication.context(), 0));
        viewpagerTemplate.setPadding(padding, viewpagerTemplate.getPaddingTop(), padding, viewpagerTemplate.getPaddingBottom());
        ScaleInTransformer scaleInTransformer = new ScaleInTransformer(DEFAULT_MIN_SCALE, NonPageTransformer.INSTANCE);
        // Passing true reverses the ViewPager drawing order while the transformer runs.
        viewpagerTemplate.setPageTransformer(true, scaleInTransformer);

        // Each refresh builds a new adapter, which replaces the old one and its pages.
        giveClassTemplateAdapter = new GiveClassTemplateAdapter(inviteItems, getActivity(), null);
        viewpagerTemplate.setAdapter(giveClassTemplateAdapter);
        viewpagerTemplate.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // onItemClick later reads the template at this index.
                pagePos = position;
                setTextNum(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setTextNum(int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefreshSuccess(List<InviteBean> data) {
        // Every successful refresh rebuilds the pager through setData.
        setData(data);
    }

    @Override
    public void onRefreshFailed() {

    }

    @Override
    public void setPresenter(GiveClassContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showNetworkError(int str_id) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public Bitmap getBitmapByView(View scrollView) {
        // RGB_565 drops the alpha channel, so transparent areas come out black; createBitmap
        // throws if the view has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the view and its children as they are now, without a window, so the
        // template can be shared as an image.
        scrollView.draw(canvas);
        return bitmap;
    }


    /**
     * 外部存储权限申请
     */
    public void requestExternalStorage() {
        // Without a tapped action there is nothing to do after the grant, so the permission is not
        // even requested.
        if (item == null) return;

        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {

                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                // Shown when permanently denied, offering a route to the app settings with allow
                // and cancel buttons.
                scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {

                if (allGranted) {
                    // Permission is asked for all three actions, not just saving; onItemClick runs
                    // only once all requested permissions are granted.
                    onItemClick(0, item);
                } else {
                    Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private class ShareActionAdapter extends RecyclerView.Adapter<ShareViewHolder> implements View.OnClickListener {

        private List<ShareItem> mShareActions;

        ShareActionAdapter(List<ShareItem> shareActions) {
            this.mShareActions = shareActions;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View itemView;
            itemView = LayoutInflater.from(context).inflate(R.layout.dialog_share_item, parent, false);

            final ShareViewHolder holder = new ShareViewHolder(itemView);
            // Only the icon listens for clicks, so tapping the label does nothing.
            holder.mIvIcon.setOnClickListener(this);

            return holder;
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            ShareItem shareAction = mShareActions.get(position);
            // Two tags link the views: itemView carries the ShareItem, and the icon carries its
            // holder so onClick can get back to it.
            holder.itemView.setTag(shareAction);

            holder.mIvIcon.setImageResource(shareAction.iconId);
            holder.mTvName.setText(shareAction.nameId);
            holder.mIvIcon.setTag(holder);
        }

        @Override
        public int getItemCount() {
            // A null list is shown as an empty grid.
            return mShareActions == null ? 0 : mShareActions.size();
        }

        @Override
        public void onClick(@NonNull View v) {
            try {
                // The icon's tag is the holder set in onBindViewHolder, and the holder's itemView
                // tag is the ShareItem.
                ShareViewHolder holder = (ShareViewHolder) v.getTag();
                int position = holder.getAdapterPosition();
                // Stored in the fragment field so the asynchronous permission callback can read it
                // later.
                item = (ShareItem) holder.itemView.getTag();
                // 先申请存储权限，申请成功后再分享
                requestExternalStorage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvIcon;
        TextView mTvName;

        /**
         * The icon and label are looked up once here and reused on every bind.
         */
        public ShareViewHolder(View itemView) {
            super(itemView);

            mIvIcon = (ImageView) itemView.findViewById(R.id.share_icon);
            mTvName = (TextView) itemView.findViewById(R.id.share_name);
        }
    }


}

/*
 * Shows a swipeable pager of invite poster templates above a four-entry share grid, and shares or
 * saves a snapshot of the poster currently on screen. Loading starts in initData through the
 * injected presenter, whose onRefreshSuccess stores the list and builds the pager in setData. A
 * tap on a share icon stores the chosen ShareItem in item and requests write-external-storage
 * permission. Once it is granted, onItemClick renders the primary page to a bitmap and sends it to
 * a WeChat chat, WeChat timeline or DingTalk share, or saves it as a JPEG. The presenter must be
 * set before initData, and setData must have run before a share produces anything.
 */
package com.jalvavik.app.fm.domain.invite;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.InviteBean;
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
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.SimplexToast;
import com.jalvavik.app.fm.utils.StreamUtil;
import com.jalvavik.app.fm.view.ClickableViewPager;
import com.jalvavik.app.fm.view.InviteTemplateItemViewPager;
import com.jalvavik.app.fm.view.transformer.NonPageTransformer;
import com.jalvavik.app.fm.view.transformer.ScaleInTransformer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class InviteFriendFragment extends BaseFragment implements OnItemClickListener, InviteFriendContract.View, OpenBuilder.Callback {
    private static final int RC_EXTERNAL_STORAGE=4;
    private Share mShare;
    @BindView(R.id.share_recycler)
    RecyclerView shareRecyclerView;
    @BindView(R.id.tv_des)
    TextView tvDes;
    /**
     * Index of the selected template page, written by onPageSelected through setTextNum; it starts
     * at 0, the pager's first page, and is used as an index into data when sharing.
     */
    private int position;
    /**
     * List from the last successful refresh; it is the same list given to the adapter, so pager
     * positions index it directly.
     */
    private List<InviteBean> data;
    /**
     * id and name are copied from the selected bean at share time for the Invite analytics call;
     * name stays null until a share finds a valid bean, and that event is skipped while it is
     * null.
     */
    private long id;
    private String name;
    InviteFriendContract.Presenter mPresenter;
    /**
     * Share entry last tapped, set by ShareActionAdapter.onClick and read again after the
     * permission result comes back.
     */
    private ShareItem item;
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailed() {

    }

    /**
     * Pairs a drawable with a label string; iconId also selects the share action in onItemClick,
     * so each entry needs a distinct icon.
     */
    private static class ShareItem {
        int iconId;
        int nameId;

        ShareItem(int iconId, int nameId) {
            this.iconId = iconId;
            this.nameId = nameId;
        }
    }

    /**
     * Uses one listener, the adapter itself, for every icon; the clicked entry is recovered
     * through view tags rather than by looking up a position.
     */
    private class ShareActionAdapter extends RecyclerView.Adapter<ShareViewHolder> implements View.OnClickListener {
        private List<ShareItem> mShareActions;

        ShareActionAdapter(List<ShareItem> shareActions) {
            mShareActions = shareActions;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_share_item, parent, false);
            ShareViewHolder viewHolder = new ShareViewHolder(rootView);
            viewHolder.mIvIcon.setOnClickListener(this);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            ShareItem shareAction = mShareActions.get(position);
            // The row view carries its ShareItem and the icon carries its holder, so onClick goes
            // icon, holder, row, item.
            holder.itemView.setTag(shareAction);

            holder.mIvIcon.setImageResource(shareAction.iconId);
            holder.mTvName.setText(shareAction.nameId);
            holder.mIvIcon.setTag(holder);
        }

        @Override
        public int getItemCount() {
            return mShareActions == null ? 0 : mShareActions.size();
        }

        @Override
        public void onClick(View v) {
            try {
                // The cast relies on the tag set in onBindViewHolder; any failure is caught and
                // printed below, and no request is made.
                final ShareViewHolder viewHolder = (ShareViewHolder) v.getTag();
                viewHolder.getAdapterPosition();
                item = ((ShareItem) viewHolder.itemView.getTag());
                // Every entry, including saving, goes through the storage permission request
                // before onItemClick runs.
                requestExternalStorage();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    static class ShareViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvIcon;
        TextView mTvName;

        public ShareViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.share_icon);
            mTvName = itemView.findViewById(R.id.share_name);
        }
    }

    public static InviteFriendFragment newInstance() {
        InviteFriendFragment fragment = new InviteFriendFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @BindView(R.id.viewpager_template)
    InviteTemplateItemViewPager viewpagerTemplate;
    private InviteTemplateAdapter inviteTemplateAdapter;

    /**
     * Minimum scale passed to ScaleInTransformer for the template pages.
     */
    private static final float DEFAULT_MIN_SCALE = 0.88F;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_friend;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mShare=new Share();
        // Four entries in a four-column grid fill exactly one row.
        shareRecyclerView.setAdapter(new ShareActionAdapter(getAdapterData()));
        shareRecyclerView.setItemAnimator(new DefaultItemAnimator());
        shareRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
        SpannableString spannableString=new SpannableString("邀请好友入学各得1000积分");
        String highlight="1000";
        // The span covers only the number, from its index to index plus four characters, so "1000"
        // is drawn red with no underline; the empty onClick means the span is used only for its
        // drawing.
        int start = spannableString.toString().indexOf(highlight);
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
        }, start, highlight.length()+start, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvDes.setText(spannableString);
    }
    private List<ShareItem> getAdapterData() {
        List<ShareItem> shareActions = new ArrayList<>();
        // List order sets grid order; the icon ids added here are the ones onItemClick compares
        // against.
        shareActions.add(new ShareItem(R.mipmap.icon_share_wechat, R.string.platform_wechat));
        shareActions.add(new ShareItem(R.mipmap.icon_share_timeline, R.string.platform_wechat_circle));
        shareActions.add(new ShareItem(R.mipmap.icon_share_dingding, R.string.platform_dingding));
        shareActions.add(new ShareItem(R.mipmap.icon_share_download, R.string.save_to));
        return shareActions;
    }

    /**
     * Runs after permission is granted, with the pager's selected position. Without an adapter or
     * a primary page view it does nothing. The snapshot is kept in mShare and is reused by the
     * save branch.
     */
    public void onItemClick(int position, ShareItem item) {
        if(inviteTemplateAdapter!=null&&inviteTemplateAdapter.getCurrentView()!=null){
            Bitmap bitmap = getBitmapByView(inviteTemplateAdapter.getCurrentView());
            mShare.setThumbBitmap(bitmap);
            mShare.setShareType("img");
            String type=null;
            // With an out-of-range position, name and id keep the values from the previous share.
            if(data!=null&&position<data.size()){
                InviteBean inviteBean = data.get(position);
                name = inviteBean.getName();
                id = inviteBean.getId();
            }
            // Dispatch is by icon resource id; if none matches, no share happens and type stays
            // null for the analytics call.
            if (R.mipmap.icon_share_timeline == item.iconId) {
                BuryingPointUtils.Invite_Share("朋友圈");
                OpenBuilder.with(getActivity()).useWechat("YOUR_WECHAT_APP_ID")
                        .shareTimeLine(mShare,this);
                type ="朋友圈";
            } else if (R.mipmap.icon_share_wechat == item.iconId) {
                BuryingPointUtils.Invite_Share("微信");
                OpenBuilder.with(getActivity()).useWechat("YOUR_WECHAT_APP_ID")
                        .shareSession(mShare,this);
                type ="微信";
            } else if (R.mipmap.icon_share_dingding == item.iconId) {
                BuryingPointUtils.Invite_Share("钉钉");
                OpenBuilder.with(getActivity()).userDD("YOUR_DINGTALK_APP_ID")
                        .shareSession(mShare,this);
                type ="钉钉";
            }else if(R.mipmap.icon_share_download == item.iconId){
                BuryingPointUtils.Invite_Share("保存手机");
                saveShare(getActivity(),mShare.getThumbBitmap());
                type="保存手机";
            }
            // Only the Invite event depends on name; the per-platform Invite_Share events above
            // are always sent.
            if(name!=null)
                BuryingPointUtils.Invite(name,id+"",type);
        }
    }
    /**
     * Measures the JPEG size in memory and scales both sides by the square root of the size ratio
     * so the area shrinks to about maxSize. For example, 1200 KB gives a ratio of 4, so width and
     * height are halved and the area drops to a quarter.
     */
    private Bitmap imageZoom(Bitmap bitMap) {
        //图片允许最大空间   单位：KB
        double maxSize =300.00;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is used only to measure the encoded size; b.length/1024 is integer division,
        // so 307199 bytes counts as 299 KB and is not scaled.
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        //将字节换成KB
        double mid = b.length/1024;
        //判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
        if (mid > maxSize) {
            //获取bitmap大小 是允许最大大小的多少倍
            double i = mid / maxSize;
            //开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍 （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
            bitMap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i),
                    bitMap.getHeight() / Math.sqrt(i));
        }
        return	bitMap;
    }
    /***
     * 图片的缩放方法
     *
     * @param bgimage  ：源图片资源
     * @param newWidth ：缩放后宽度
     * @param newHeight ：缩放后高度
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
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
        // Uses the full source rectangle with a per-axis scale matrix and filtering; asking for
        // 500x300 from a 1000x600 image gives factors of 0.5 on both axes.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap;
    }
    /**
     * Static, so it works from the activity and the bitmap alone: it writes a quality-100 JPEG
     * under Pictures/xdjy, and the finally block closes the stream, then triggers the media scan
     * and toast.
     */
    public static void saveShare(Activity activity, Bitmap bitmap) {
        String file = null;
        FileOutputStream os = null;
        try {
            // If the directory cannot be created, the FileOutputStream below throws, and the catch
            // clears file.
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/";
            final File picFile = new File(file);
            if (!picFile.exists()) {
                picFile.mkdirs();
            }
            // The millisecond timestamp gives each save its own file name, so earlier saves are
            // kept.
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "xdjy/" + System.currentTimeMillis() + ".jpg";
            os = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            StreamUtil.close(os);

            // file is cleared when the write fails, so the scan broadcast and the success toast
            // run only after a successful write.
            if (!TextUtils.isEmpty(file)) {
                // A file Uri with ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index
                // the new picture so galleries can show it.
                Uri contentUri = Uri.fromFile(new File(file));
                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
                activity.sendBroadcast(localIntent);
                SimplexToast.show(activity,"保存成功");
            }
        }
    }
    /**
     * Nothing is loaded if setPresenter was not called before this point.
     */
    @Override
    protected void initData() {
        super.initData();
        if(mPresenter!=null)
        mPresenter.onRefreshing();
    }

    /**
     * Sizes one card from the screen and centers it with side padding so neighbours peek in. For
     * example, if the height is 2000px and 200dp converts to 600px, screenH is 1400. With no
     * vertical pager padding, cardW is 1400*248/442 = 785. A 1080px wide screen then gives padding
     * (1080-785)/2 = 147.
     */
    public void setData(List<InviteBean> list){
        final float maxMarginVertical = DensityUtil.dip2px(XDJYApplication.context(), 30f);
        final float maxMarginHonrizon = DensityUtil.dip2px(XDJYApplication.context(), 30f);
        final int screenW = ScreenUtils.getWidth(XDJYApplication.context());
        final int screenH = ScreenUtils.getHeight(XDJYApplication.context())-DensityUtil.dip2px(XDJYApplication.context(),200);
        final int cardW ;
        final int cardH ;
        cardH=screenH-viewpagerTemplate.getPaddingTop()-viewpagerTemplate.getPaddingBottom();
        // 卡片宽高比 248:442
        cardW =  cardH*248/442;
        final int padding = (screenW - cardW) / 2;

        viewpagerTemplate.setPageMargin(DensityUtil.dip2px(XDJYApplication.context(), 15f));
        // Only the horizontal padding is replaced; the existing top and bottom padding stays,
        // since cardH was derived from it.
        viewpagerTemplate.setPadding(padding,viewpagerTemplate.getPaddingTop(),padding,viewpagerTemplate.getPaddingBottom());
        viewpagerTemplate.setPageTransformer(true, new ScaleInTransformer(DEFAULT_MIN_SCALE,NonPageTransformer.INSTANCE));
        // Each refresh builds a new adapter, so onItemClick always snapshots from the latest list;
        // no adapter callback is passed.
        inviteTemplateAdapter = new InviteTemplateAdapter(list,getActivity(),null);
        viewpagerTemplate.setAdapter(inviteTemplateAdapter);
        viewpagerTemplate.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        viewpagerTemplate.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Only records the index; the text is not changed.
                setTextNum(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setTextNum(int position) {
        this.position=position;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefreshSuccess(List<InviteBean> data) {
        // Stored before setData so the share lookup and the pager index the same list.
        this.data=data;
        setData(data);
    }

    @Override
    public void onRefreshFailed() {

    }

    @Override
    public void setPresenter(InviteFriendContract.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void showNetworkError(int strId) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    /**
     * The view must already be laid out, because Bitmap.createBitmap rejects a zero width or
     * height; RGB_565 drops alpha, so transparent areas render black.
     */
    public Bitmap getBitmapByView(View scrollView) {
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(),scrollView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);//将组件内容画在画布上
        return bitmap;
    }
    /**
     * Returns early when no entry has been tapped. A permanent denial leads to the settings
     * dialog; any denial shows a toast, and a grant runs the share for the current position and
     * item.
     */
    public void requestExternalStorage() {
        if(item==null){
            return;
        }
        PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                    }
                }).onForwardToSettings(new ForwardToSettingsCallback() {
            @Override
            public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
            }
        }).request(new RequestCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                if (allGranted) {
                    // This resolves to the fragment's onItemClick(int, ShareItem), since
                    // RequestCallback declares no such method.
                    onItemClick(position, item);
                } else {
                    Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}

/*
 * Shows a sound bite's title, author and image as the header of a list of its lines, next to a QR
 * code and the current user's face and name, then renders that content into an image to share or
 * save. newInstance puts the SoundBiteInfo into the arguments, initBundle reads it back,
 * initWidget builds the list adapter and the Share object, and initData fills the share grid, the
 * list and the header. initData depends on initWidget having run, since setUI writes into the
 * header views and into mShare. Tapping a line toggles its selection; tapping a share icon
 * captures the scroll view, compresses and saves it, reloads it as the thumbnail and sends it to
 * the chosen target.
 */
package com.jalvavik.app.fm.domain.soundbite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.SoundBiteBean;
import com.jalvavik.app.fm.bean.SoundBiteInfo;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.openlibrary.bean.Share;
import com.jalvavik.app.fm.openlibrary.factory.OpenBuilder;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.QrCodeUtils;
import com.jalvavik.app.fm.utils.SimplexToast;
import com.jalvavik.app.fm.utils.StreamUtil;
import com.jalvavik.app.fm.view.PortaitView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the item click listener of the sound-bite list, so selection changes reach
 * onItemClick(BaseQuickAdapter, View, int).
 */
public class SoundBiteSelectedFragment extends BaseFragment implements OnItemClickListener {
@BindView(R.id.rl_root)
RelativeLayout rlRoot;
@BindView(R.id.recyclerView)
RecyclerView mRecyclerView;
/**
 * These three views live in the inflated class_jinju_top header rather than in the fragment
 * layout, so ButterKnife cannot bind them and initRecycler looks them up by hand.
 */
private TextView tvTitle;
private TextView tvAuthor;
private ImageView ivAuthor;
private SoundBiteSelectedAdapter soundBiteAdapter;
@BindView(R.id.iv_qrCode)
ImageView ivQrCode;
@BindView(R.id.iv_user)
PortaitView portaitView;
@BindView(R.id.tv_des)
TextView tvDes;
@BindView(R.id.tv_cancle)
TextView tvCancle;
@BindView(R.id.tv_share)
TextView tvShare;
@BindView(R.id.share_recycler)
RecyclerView shareRecyclerView;
@BindView(R.id.nest_scrollView)
NestedScrollView nestedScrollView;

private NestedScrollView soundsiteScrollView;
private SoundBiteInfo soundBiteInfo;

private String contentId = "640";

/**
 * One Share is kept for the fragment's lifetime: setUI fills its title and each share tap replaces
 * its thumbnail before sending it.
 */
private Share mShare;

public static SoundBiteSelectedFragment newInstance(SoundBiteInfo soundBiteInfo) {
    SoundBiteSelectedFragment fragment = new SoundBiteSelectedFragment();
    Bundle bundle = new Bundle();
    // The key must match the one read in initBundle, or soundBiteInfo stays null and initData
    // leaves the screen empty.
    bundle.putSerializable("SoundBiteInfo", soundBiteInfo);
    fragment.setArguments(bundle);
    return fragment;
}

@Override
protected int getLayoutId() {
    return R.layout.fragment_sountbite_selected;
}

@Override
protected void initWidget(View root) {
    super.initWidget(root);
    initRecycler();
    mShare=new Share();

}
/**
 * The list order sets the grid order, and each icon resource id later decides which share action
 * runs, so the icon id is the item's identity.
 */
private List<ShareItem> getAdapterData() {
    List<ShareItem> shareActions = new ArrayList<>();
    shareActions.add(new ShareItem(R.mipmap.ic_action_moments, R.string.platform_wechat_circle));
    shareActions.add(new ShareItem(R.mipmap.ic_login_3party_wechat, R.string.platform_wechat));
    shareActions.add(new ShareItem(R.mipmap.share_icon_copy, R.string.save_to));
    return shareActions;
}
@Override
protected void initBundle(Bundle bundle) {
    super.initBundle(bundle);
    soundBiteInfo = (SoundBiteInfo) bundle.getSerializable("SoundBiteInfo");
}

@Override
protected void initData() {
    super.initData();
    // With no info, neither the share grid nor the list is filled and the header texts stay unset.
    if (soundBiteInfo == null) return;

    shareRecyclerView.setAdapter(new ShareActionAdapter(getAdapterData()));
    shareRecyclerView.setItemAnimator(new DefaultItemAnimator());
    // Three columns put the three share items in a single row.
    shareRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    soundBiteAdapter.setNewData(soundBiteInfo.getSoundBiteBeans());
    setUI(soundBiteInfo);
}

/**
 * Builds the invite URL from the current user id plus the fixed values "customer", 0 and "wx", and
 * encodes it as a square code 400 dp wide converted to pixels; any failure is printed and null is
 * returned, which leaves the QR image view empty.
 */
public Bitmap getQrCode() {
    String url = "https://m.invite-host.example/#/invite/%s/%s/%s/%s";
    url = String.format(url, AccountHelper.getUserId(), "customer", 0, "wx");
    Bitmap mBitmap;
    try {
        int dip = DensityUtil.dip2px(400);
        mBitmap = QrCodeUtils.Create2DCode(url, dip, dip);
        return mBitmap;
    } catch (Exception e) {
        e.printStackTrace();
    }
    return null;
}

public void setUI(SoundBiteInfo soundBiteInfo) {
    ivQrCode.setImageBitmap(getQrCode());
    mShare.setTitle(soundBiteInfo.getTitle());
    RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default).
            error(R.mipmap.pic_1x1_default);
    Glide.with(XDJYApplication.context()).load(AccountHelper.getUser().getFace()).apply(requestOptions).
            into(portaitView);
    // Puts the current user's name into a fixed greeting inviting the reader to study together.
    tvDes.setText(String.format("我是%s，邀请您一起来学习", AccountHelper.getUser().getName()));
    RequestOptions requestOptions2 = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default).
            error(R.mipmap.pic_1x1_default);
    Glide.with(XDJYApplication.context()).load(soundBiteInfo.getImage()).apply(requestOptions2).
            into(ivAuthor);

    tvTitle.setText(soundBiteInfo.getTitle());
    tvAuthor.setText(soundBiteInfo.getAuthor());
}

@OnClick({R.id.tv_cancle})
public void onClick(View view) {
    int id=view.getId();
    if (id == R.id.tv_cancle) {
        getActivity().finish();
    }
}

public void initRecycler() {
    // Inflated with no parent because the adapter attaches it as a header.
    View classJinJuTop = LayoutInflater.from(getActivity()).inflate(R.layout.class_jinju_top, null, false);
    tvTitle = classJinJuTop.findViewById(R.id.tv_title);
    tvAuthor = classJinJuTop.findViewById(R.id.tv_author);
    ivAuthor = classJinJuTop.findViewById(R.id.iv_author);

    View classJinBottom = LayoutInflater.from(getActivity()).inflate(R.layout.class_jinju_bottom, null, false);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

    mRecyclerView.setLayoutManager(linearLayoutManager);
    soundBiteAdapter = new SoundBiteSelectedAdapter(R.layout.item_sound_bite_selected, getActivity());
    soundBiteAdapter.setOnItemClickListener(this);
    // Load more is off, so the whole list from soundBiteInfo is shown at once.
    soundBiteAdapter.getLoadMoreModule().setEnableLoadMore(false);
    mRecyclerView.setAdapter(soundBiteAdapter);
    // Turning off nested scrolling leaves scroll gestures to the surrounding layout rather than
    // the list itself.
    mRecyclerView.setNestedScrollingEnabled(false);
    soundBiteAdapter.addHeaderView(classJinJuTop);

    soundBiteAdapter.addFooterView(classJinBottom);
}

@Override
public void onDestroy() {
    super.onDestroy();
}

@Override
public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    // Every item whose description text equals the clicked one is flipped, so if two lines carry
    // the same text, both change together.
    SoundBiteBean soundBiteBean = (SoundBiteBean) soundBiteAdapter.getData().get(position);
    for (SoundBiteBean item : soundBiteAdapter.getData()) {
        if (soundBiteBean.getSountBiteDes().equals(item.getSountBiteDes())) {
            item.setSelected(!item.isSelected());
        }
    }
    // The share text is enabled and darkened while at least one line is selected, and greyed out
    // and disabled when the count drops to zero.
    int count = 0;
    for (SoundBiteBean item : soundBiteAdapter.getData()) {
        if (item.isSelected()) {
            count++;
        }
    }
    if (count > 0) {
        tvShare.setEnabled(true);
        tvShare.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
    } else {
        tvShare.setEnabled(false);
        tvShare.setTextColor(getActivity().getResources().getColor(R.color.color_E8E8E8));
    }
    // A full refresh is used because the toggle loop may have changed several rows.
    soundBiteAdapter.notifyDataSetChanged();
}

/**
 * The height is the sum of the children's heights, not the visible height, so content scrolled out
 * of view is drawn too. RGB_565 uses two bytes per pixel, so a 1080 by 3000 capture takes about
 * 6.5 MB. A zero width or height makes createBitmap throw.
 */
public Bitmap getBitmapByView(NestedScrollView scrollView) {
    int h = 0;
    for (int i = 0; i < scrollView.getChildCount(); i++) {
        h += scrollView.getChildAt(i).getHeight();
    }
    Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
            Bitmap.Config.RGB_565);

    Canvas canvas = new Canvas(bitmap);
    scrollView.draw(canvas);
    return bitmap;
}

/**
 * Each pass re-encodes the original bitmap at the current quality and then lowers it by ten; the
 * first pass still uses 100. A capture that is 250 KB at 100 is next tried at 100, then 90, 80 and
 * so on until it is at most 100 KB, and the JPEG bytes are decoded back into a new Bitmap.
 */
public Bitmap compressImage(Bitmap image) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);  //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
    int options = 100;
    while (baos.toByteArray().length / 1024 > 100) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
        baos.reset();//重置baos即清空baos
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        options -= 10;
    }
    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
    Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
    return bitmap;
}

public String savePic(Bitmap bitmap) {


    // The timestamp pattern gives each save a distinct name down to the second.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
    File file = Environment.getExternalStorageDirectory();
    if (!file.isDirectory()) {
        try {
            file.mkdir();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    // The file goes into a Pictures folder under the external storage root; that folder is not
    // created here.
    String fname = file.getAbsolutePath() + "/Pictures/" + sdf.format(new Date()) + "_soundbite.png";
    File outFile = new File(fname);
    try {
        FileOutputStream fos = new FileOutputStream(outFile);
        // The quality argument has no effect for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
    } catch (FileNotFoundException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    }


    // The path is returned even when the write failed, because errors are only printed.
    return fname;

}

/**
 * Pairs a share icon with its label; both are resource ids.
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
 * The capture, compression and save run synchronously on the calling thread, and the saved file is
 * then loaded back through Glide, so the share action runs later in the load callback.
 */
public void onItemClick(int position, ShareItem item) {

    Bitmap bitmap = getBitmapByView(nestedScrollView);
    bitmap = compressImage(bitmap);
    String picUrl = savePic(bitmap);
    Glide.with(getContext()).load(picUrl).into(new SimpleTarget<Drawable>() {
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            Bitmap bitmap = ((BitmapDrawable)resource).getBitmap();
            // The copy is what becomes the share thumbnail, and the save branch writes that same
            // bitmap out again.
            Bitmap clone = Bitmap.createBitmap(bitmap);

            mShare.setThumbBitmap(clone);


            // The action is chosen by comparing the tapped item's icon id with the icons used in
            // getAdapterData; the callbacks ignore both the success and the failure result.
            if (R.mipmap.ic_action_moments== item.iconId) {
                OpenBuilder
                        .with(getActivity())
                        .useWechat("YOUR_WECHAT_APP_ID")
                        .shareTimeLine(mShare, new OpenBuilder.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailed() {

                            }
                        });
            } else if (R.mipmap.ic_login_3party_wechat == item.iconId) {
                OpenBuilder
                        .with(getActivity())
                        .useWechat("YOUR_WECHAT_APP_ID")
                        .shareSession(mShare, new OpenBuilder.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onFailed() {

                            }
                        });
            }  else  if (R.mipmap.share_icon_copy == item.iconId) {
                saveShare(getActivity(), mShare.getThumbBitmap());
            }

        }
    });


}


/**
 * Writes the bitmap into a Pictures subfolder of the public pictures directory, creating that
 * folder if needed and naming the file with the current time in milliseconds. After a successful
 * write it broadcasts a media scan for the file and shows a "saved successfully" toast.
 */
public static void saveShare(Activity activity, Bitmap bitmap) {
    String path = null;
    FileOutputStream imageOut = null;
    try {
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + File.separator + "Pictures/");
        if (!f.exists()) {
            f.mkdirs();
        }
        path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + File.separator + "Pictures/" + System.currentTimeMillis() + ".png";
        imageOut = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOut);
        imageOut.flush();
        imageOut.close();
    } catch (Exception e) {
        e.printStackTrace();
        path = null;
    } finally {
        StreamUtil.close(imageOut);
        // The scan broadcast and the toast run in finally only when the write completed; a failed
        // write clears the path, so no message appears when nothing was saved.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    uri);
            activity.sendBroadcast(intent);
            SimplexToast.show(activity,"保存成功");
        }
    }
}

// 适配器
private class ShareActionAdapter extends RecyclerView.Adapter<ShareViewHolder> implements View.OnClickListener {
    /**
     * Kept as given, so it must not change while the grid shows it.
     */
    private List<ShareItem> mShareActions;

    ShareActionAdapter(List<ShareItem> shareActions) {
        this.mShareActions = shareActions;
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View shareRootView = LayoutInflater.from(context).inflate(R.layout.dialog_share_item, parent, false);
        ShareViewHolder viewHolder = new ShareViewHolder(shareRootView);
        viewHolder.mIvIcon.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        ShareItem shareAction = mShareActions.get(position);
        // The item view carries the ShareItem and the icon carries its holder; onClick reads both
        // tags to recover the tapped action.
        holder.itemView.setTag(shareAction);
        holder.mIvIcon.setImageResource(shareAction.iconId);
        holder.mTvName.setText(shareAction.nameId);
        holder.mIvIcon.setTag(holder);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of failing.
        return mShareActions == null ? 0 : mShareActions.size();
    }

    @Override
    public void onClick(View v) {

        // Any exception here, including one thrown while capturing or saving inside the fragment's
        // onItemClick, is printed and swallowed, so a failed tap leaves the screen unchanged.
        try {
            ShareViewHolder holder = (ShareViewHolder) v.getTag();
            // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the row's
            // layout is pending.
            int position = holder.getAdapterPosition();
            ShareItem shareAction = (ShareItem) holder.itemView.getTag();
            SoundBiteSelectedFragment.this.onItemClick(position, shareAction);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/**
 * Holds the icon and label views found in dialog_share_item.
 */
static class ShareViewHolder extends RecyclerView.ViewHolder {
    ImageView mIvIcon;
    TextView mTvName;

    public ShareViewHolder(View itemView) {
        super(itemView);
        mIvIcon = itemView.findViewById(R.id.share_icon);
        mTvName = itemView.findViewById(R.id.share_name);
    }
}
}

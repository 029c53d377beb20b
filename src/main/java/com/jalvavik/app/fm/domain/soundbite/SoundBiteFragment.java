/*
 * Shows a course's core sentences as a checkable list between a header and a footer. The header
 * carries the course image, title and lecturer; the screen also shows the user's avatar, an invite
 * line and an invite QR code. newInstance puts the CourseInfo into the arguments and initBundle
 * reads it back. initWidget builds the adapter, and initData needs that adapter to fill the list.
 * Tapping a row toggles its selection, and the share button stays enabled only while at least one
 * row is selected. Share first asks for write-storage permission, then passes the selected rows,
 * the course image and the title on to SoundBiteSelectedActivity.
 */
package com.jalvavik.app.fm.domain.soundbite;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.XDJYApplication;
import com.jalvavik.app.fm.api.ApiService;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.bean.CourseInfo;
import com.jalvavik.app.fm.bean.EmptyBean;
import com.jalvavik.app.fm.bean.LecturerBean;
import com.jalvavik.app.fm.bean.SoundBiteBean;
import com.jalvavik.app.fm.bean.SoundBiteInfo;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.netcallback.NetCallBack;
import com.jalvavik.app.fm.okhttp.JsonGenericsSerializator;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;
import com.jalvavik.app.fm.utils.QrCodeUtils;
import com.jalvavik.app.fm.view.PortaitView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 课程金句
 */
public class SoundBiteFragment extends BaseFragment implements OnItemClickListener {

    private static final int RC_EXTERNAL_STORAGE = 4;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_user)
    PortaitView portaitView;

    @BindView(R.id.tv_des)
    TextView tvDes;

    @BindView(R.id.iv_qrCode)
    ImageView ivQrCode;

    private SoundBiteAdapter soundBiteAdapter;
    /**
     * Filled once in initData from the course's core sentences and then handed to the adapter.
     */
    private List<SoundBiteBean> mData = new ArrayList<>();
    private CourseInfo courseInfo;
    /**
     * These views live inside the header layout. initRecycler finds them and setUI writes to them,
     * so setUI must run after initRecycler.
     */
    private TextView tvTitle, tvAuthor;
    private ImageView ivAuthor;
    private String contentId = "640";

    public static SoundBiteFragment newInstance(CourseInfo courseInfo) {
        SoundBiteFragment fragment = new SoundBiteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseInfo", courseInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_soundbite;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        initRecycler();
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        courseInfo = (CourseInfo) bundle.getSerializable("courseInfo");
    }

    @Override
    protected void initData() {
        super.initData();

        // Without a course, no rows are created and the share button keeps the state the layout
        // gives it.
        if (courseInfo == null)
            return;
        // Each core sentence becomes one unselected row. A course with three sentences yields
        // three rows, all unchecked.
        List<String> coreArray = courseInfo.getRadioDetail().getCoreArray();
        for (String str : coreArray) {
            SoundBiteBean soundBiteBean = new SoundBiteBean();
            soundBiteBean.setSountBiteDes(str);
            soundBiteBean.setSelected(false);
            mData.add(soundBiteBean);
        }

        soundBiteAdapter.setNewData(mData);

        setUI(courseInfo);

        // All rows were just created unselected, so on a first run this count is zero and the
        // share button starts disabled with the color_E8E8E8 text color.
        int selectCount = 0;
        for (SoundBiteBean item : soundBiteAdapter.getData()) {
            if (item.isSelected()) {
                selectCount++;
            }
        }

        if (selectCount > 0) {
            tvShare.setEnabled(true);
            tvShare.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
        } else {
            tvShare.setEnabled(false);
            tvShare.setTextColor(getActivity().getResources().getColor(R.color.color_E8E8E8));
        }

        ivQrCode.setImageBitmap(getQrCode());

    }

    /**
     * Fills the four placeholders of the invite template with the user id, "customer", 0 and "wx".
     * It then encodes that link as a square QR bitmap of 200 dp per side, converted to pixels. Any
     * encoding failure is printed and returns null, which setImageBitmap shows as no image.
     */
    public Bitmap getQrCode() {
        //拼接邀请链接：用户ID、类型、0、wx
        String str = "https://m.invite-site.example/#/invite/%s/%s/%s/%s";
        String newStr = String.format(str, AccountHelper.getUserId(), "customer", 0, "wx");
        try {
            Bitmap qrCode = QrCodeUtils.Create2DCode(newStr, DensityUtil.dip2px(200), DensityUtil.dip2px(200));
            return qrCode;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setUI(CourseInfo courseInfo) {
        // The same default picture serves as the placeholder while loading and as the error image,
        // for both the avatar and the course image.
        RequestOptions options = RequestOptions.placeholderOf(R.mipmap.pic_1x1_default)
                .error(R.mipmap.pic_1x1_default);

        Glide.with(XDJYApplication.context())
                .load(AccountHelper.getUser().getFace())
                .apply(options)
                .into(portaitView);

        // The invite line is formatted with the logged-in user's name.
        tvDes.setText(String.format("我是%s，邀请您一起来学习", AccountHelper.getUser().getName()));

        Glide.with(XDJYApplication.context())
                .load(courseInfo.getRadioDetail().getImage())
                .apply(options)
                .into(ivAuthor);

        tvTitle.setText(courseInfo.getRadioDetail().getTitle());

        LecturerBean lecturer = courseInfo.getLecturer();
        // Joins the lecturer's name and position with one space, after a fixed prefix.
        tvAuthor.setText("导师：" + lecturer.getName() + " " + lecturer.getPosition());
    }

    /**
     * Inflates the header and the footer, sets up a vertical list, and creates the adapter with
     * this fragment as its row click listener.
     */
    public void initRecycler() {

        //标题
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.class_jinju_top, (ViewGroup) null, false);
        tvTitle = (TextView) topView.findViewById(R.id.tv_title);
        tvAuthor = (TextView) topView.findViewById(R.id.tv_author);
        ivAuthor = (ImageView) topView.findViewById(R.id.iv_author);
        //底部
        View bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.class_jinju_bottom, (ViewGroup) null, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        soundBiteAdapter = new SoundBiteAdapter(R.layout.item_sound_bite, getActivity());
        soundBiteAdapter.setOnItemClickListener(this);
        // All rows come from the course at once, so load-more is switched off.
        soundBiteAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mRecyclerView.setAdapter(soundBiteAdapter);

        // Header and footer are added after the adapter is attached, so they sit above and below
        // the sentence rows.
        soundBiteAdapter.addHeaderView(topView);
        soundBiteAdapter.addFooterView(bottomView);

    }

    @OnClick({R.id.tv_share, R.id.tv_cancle})
    public void onClick(View view) {
        // Cancel closes the hosting activity. Share goes through the permission request first, and
        // only that request moves on to the next screen.
        int i = view.getId();
        if (i == R.id.tv_cancle) {
            getActivity().finish();
        } else if (i == R.id.tv_share) {
            requestExternalStorage();
        }
    }

    /**
     * Collects the checked rows in list order into a SoundBiteInfo, together with the course image
     * and title. It reports the title and course id through BuryingPointUtils.GoodWords_Poster and
     * then opens SoundBiteSelectedActivity for a result from this fragment. If rows one and three
     * of three are checked, the info carries exactly those two. Any exception along the way is
     * printed, and then no screen opens.
     */
    public void createBitmap() {

        try {


            List<SoundBiteBean> selectBeans = new ArrayList<>();

            for (SoundBiteBean item : soundBiteAdapter.getData()) {
                if (item.isSelected()) {
                    selectBeans.add(item);
                }
            }

            SoundBiteInfo info = new SoundBiteInfo();
            info.setSoundBiteBeans(selectBeans);
            info.setImage(courseInfo.getRadioDetail().getImage());
            info.setTitle(courseInfo.getRadioDetail().getTitle());
            LecturerBean lecturer = courseInfo.getLecturer();
            BuryingPointUtils.GoodWords_Poster(info.getTitle(), String.valueOf(courseInfo.getRadioDetail().getId()));
            tvAuthor.setText("导师：" + lecturer.getName() + " " + lecturer.getPosition());
            SoundBiteSelectedActivity.start(SoundBiteFragment.this, info);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts the given course id and the current user id to the trial-create endpoint. On a
     * response it closes the hosting activity; on an error it only logs the exception.
     */
    public void getCourse(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("radio_id", id);
        params.put("share_user_id", String.valueOf(AccountHelper.getUserId()));

        ApiService.postAsync(true, "/api/wxapp/trial-create", params, new NetCallBack<EmptyBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                Log.e("onError", e.toString());
            }

            @Override
            public void onResponse(EmptyBean response, boolean fromCache, int id) {
                getActivity().finish();
            }
        }, getActivity());
    }

    /**
     * 选中金句
     *
     * @param adapter  The adapter where the click happened.
     * @param view     The view that was clicked.
     * @param position The position of the view in the adapter.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The tapped bean is read by position from the adapter's data, and its text is reported
        // through BuryingPointUtils before the toggle.
        SoundBiteBean bean = null;
        try {
            bean = (SoundBiteBean) soundBiteAdapter.getData().get(position);
            BuryingPointUtils.GoodWordsChoose_ListClick(courseInfo.getRadioDetail().getTitle(), String.valueOf(courseInfo.getRadioDetail().getId()), bean.getSountBiteDes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Selection is toggled for every row whose text equals the tapped one, so two rows with
        // the same sentence flip together.
        for (SoundBiteBean item : soundBiteAdapter.getData()) {
            if (bean.getSountBiteDes().equals(item.getSountBiteDes())) {
                item.setSelected(!item.isSelected());
            }
        }

        // Recounts after the toggle. If the only selected row is tapped again, the count drops to
        // zero and share is disabled again.
        int selectCount = 0;
        for (SoundBiteBean item : soundBiteAdapter.getData()) {
            if (item.isSelected()) {
                selectCount++;
            }
        }

        if (selectCount > 0) {
            tvShare.setEnabled(true);
            tvShare.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
        } else {
            tvShare.setEnabled(false);
            tvShare.setTextColor(getActivity().getResources().getColor(R.color.color_E8E8E8));
        }

        // A full refresh redraws every row, so each checkbox matches its bean's new flag.
        soundBiteAdapter.notifyDataSetChanged();
    }

    /**
     * Requests write-storage permission through PermissionX. If the user has blocked further
     * prompts, a dialog is offered that leads to the settings, with the WRITE_SETTING_STORAGE
     * message and two buttons. createBitmap runs only when every requested permission is granted;
     * otherwise a short toast is shown.
     */
    public void requestExternalStorage() {
        PermissionX.init(SoundBiteFragment.this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest) {
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(@NonNull ForwardScope scope, @NonNull List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            createBitmap();
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

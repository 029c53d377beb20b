/*
 * Shows the paged schoolmate list under a header card for the signed-in user and their class. The
 * presenter feeds data through onRefreshSuccess and the base list callbacks. The first item of
 * each refresh supplies the class record that the header, the activity's bottom bar and the
 * contact button all depend on. Until a refresh stores that record, the contact button does
 * nothing. The call path goes from the contact tap to the CALL_PHONE permission request and then
 * to a direct dial of the teacher's phone.
 */
package com.jalvavik.app.fm.domain.mine.addressbook;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.base.fragment.BaseRecyclerViewFragment;
import com.jalvavik.app.fm.bean.AddressBookBean;
import com.jalvavik.app.fm.bean.TermBean;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.domain.mine.homepage.PersonHomePageActivtiy;
import com.jalvavik.app.fm.domain.player.utils.ScreenUtils;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.utils.DensityUtil;

import java.util.List;

public class AddressBookFragment extends BaseRecyclerViewFragment<MineContract.AddressBookPresenter, AddressBookBean> implements MineContract.AddressBookView {
    private ImageView ivUser;
    private TextView tvUserName, tvTitle, tvTerm, tvContact;
    private RelativeLayout rlRoot;
    /**
     * Stays null until a refresh succeeds, and guards both the contact click and CallPhone.
     */
    private AddressBookBean.TermClassBean termClassBean;

    /**
     * Sets an empty argument Bundle so the fragment is created through the normal arguments path;
     * it reads no arguments.
     */
    public static AddressBookFragment newInstance() {
        AddressBookFragment fragment = new AddressBookFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<AddressBookBean, BaseViewHolder> getAdapter() {
        return new AddressBookAdapter(R.layout.item_mine_addressbook, getActivity());
    }

    /**
     * Returns the adapter's live list; the activity reads its first element for the invite dialog.
     */
    public List<AddressBookBean> getData() {
        return mAdapter.getData();
    }


    @Override
    protected void initWidget(View root) {
        // Enabled before super.initWidget so the flag is already in place while the base class
        // sets up the list.
        setEnableLoadMore(true);


        super.initWidget(root);
        // The header is inflated with no parent; it is attached later through addHeaderView.
        View headView = getLayoutInflater().inflate(R.layout.item_mine_addressbook_head, null);
        rlRoot = headView.findViewById(R.id.rl_root);

        ivUser = headView.findViewById(R.id.iv_user);
        tvContact = headView.findViewById(R.id.tv_contact);
        tvUserName = headView.findViewById(R.id.tv_user_name);
        tvTitle = headView.findViewById(R.id.tv_title);
        tvTerm = headView.findViewById(R.id.tv_term);


        tvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before any refresh has stored a class record does nothing, so no event
                // is recorded and no permission is requested.
                if(termClassBean == null) {

                    return;
                }

                BuryingPointUtils.Satisfaction_Contact();
                RequestCALLPermissions();
            }
        });


        mAdapter.addHeaderView(headView);

        //设置头布局的高度
        ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
        // The screen-based height is a long and is narrowed to int for the layout params.
        long height = ScreenUtils.getAddressHeadHeight(BaseApplication.context());
        layoutParams.height = ((int) height);
        rlRoot.setLayoutParams(layoutParams);

        //设置RecyclerView 偏移
        mRecyclerView.setPadding(DensityUtil.dip2px(15), DensityUtil.dip2px(15), DensityUtil.dip2px(15), 0);
    }

    @Override
    public void onRefreshSuccess(List<AddressBookBean> data) {

        // Any exception thrown while the header or activity is updated is swallowed, so the list
        // below still receives the data.
        try {
            termClassBean = data.get(0).getTermClass();
            setHeadUI(termClassBean);
            ((AddressBookActivity)getActivity()).setUI(data.get(0));
        } catch (Exception e) {
        }

        super.onRefreshSuccess(data);
    }

    /**
     * Does nothing for a null class record. Otherwise it fills the header from AccountHelper's
     * current user, which is the signed-in user and not a list item.
     */
    public void setHeadUI(AddressBookBean.TermClassBean termClassBean) {

        if (termClassBean == null) {
            return;
        }

        getImgLoader().load(AccountHelper.getUser().getFace()).into(ivUser);
        tvUserName.setText(AccountHelper.getUser().getName());
        TermBean termBean = AccountHelper.getUser().getTerm();
        // The student identity is shown only when the user has a term; otherwise the title is
        // blank.
        tvTitle.setText(termBean == null ? "" : AccountHelper.getUser().getStudent_identity());
        tvTerm.setText(termClassBean.getName());
        ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonHomePageActivtiy.start(getActivity(), AccountHelper.getUserId());
            }
        });

    }


    @Override
    protected void addItemDecoration(RecyclerView recyclerView) {


    }

    @Override
    protected void onItemClick(AddressBookBean item, int position) {
    }

    @Override
    protected void onItemChildClick(View view, AddressBookBean item, int position) {
        if (view.getId() == R.id.iv_user) {
            PersonHomePageActivtiy.start(getActivity(), item.getUser_id());
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getBaseActivity());
    }


    private static final int RC_CALL = 5;

    /**
     * If the permission is denied, the user sees one dialog explaining the reason and another
     * pointing to settings; the call is placed only when every requested permission is granted.
     */
    public void RequestCALLPermissions() {

        PermissionX.init(this)
                .permissions(Manifest.permission.CALL_PHONE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        scope.showRequestReasonDialog(deniedList, "请授予拨打电话权限", "允许", "取消");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, "请授予拨打电话权限", "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                           CallPhone();
                        } else {
                            Toast.makeText(getActivity(), R.string.gallery_save_file_not_have_external_storage_permission, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    /**
     * 打电话
     */
    private void CallPhone(){

        if (termClassBean == null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_CALL);
        // Builds a tel: URI from the teacher phone in the stored class record.
        Uri data = Uri.parse("tel:" + termClassBean.getTeacher_phone());
        intent.setData(data);
        getActivity().startActivity(intent);
    }
}

/*
 * Hosts the address-book screen: it sets up the title bar, puts an AddressBookFragment into the
 * content area and connects that fragment to an AddressBookPresenterImp. The activity is the
 * presenter's EmptyView, so it switches the empty, error and hidden states of the overlay that
 * covers the list. The fragment calls setUI with the first entry of each refreshed list, and that
 * call decides whether the bottom bar is shown. The join button in that bar asks for storage
 * permission. After permission is granted, it opens an invite dialog built from that same first
 * entry.
 */
package com.jalvavik.app.fm.domain.mine.addressbook;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseActivity;
import com.jalvavik.app.fm.bean.AddressBookBean;
import com.jalvavik.app.fm.common.HeadTitleLayout;
import com.jalvavik.app.fm.domain.account.AccountHelper;
import com.jalvavik.app.fm.domain.mine.MineContract;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.BuryingPointUtils;
import com.jalvavik.app.fm.widget.EmptyLayout;

import java.util.List;

public class AddressBookActivity extends BaseActivity implements MineContract.EmptyView {

    @BindView(R.id.emptyLayout)
    EmptyLayout emptyLayout;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    @BindView(com.tencent.qcloud.tim.uikit.R.id.headTitleLayout)
    HeadTitleLayout headTitleLayout;

    private AddressBookFragment fragment;

    /**
     * Takes any Context and starts the screen with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddressBookActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_adress_book;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        return super.initBundle(bundle);
    }

    /**
     * Builds the title bar first, then the fragment and its presenter, and adds the fragment to
     * the content area last.
     */
    @Override
    protected void initWidget() {
        super.initWidget();


        headTitleLayout.setTitle("通讯录");
        headTitleLayout.showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        // Called after showBackButton so the margin is applied to a back icon that already exists.
        setBackIconMargin(this, headTitleLayout);


        fragment = AddressBookFragment.newInstance();
        // The instance is not stored: the constructor passes itself to the fragment through
        // setPresenter, so the fragment holds the only reference to it. The fragment becomes the
        // list view and this activity becomes the empty-state view.
        new AddressBookPresenterImp(this, fragment, this);

        // The presenter is already set on the fragment at this point, before the fragment is
        // attached.
        addFragment(R.id.fl_content, fragment);


    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    public void showEmptyLayout() {
        emptyLayout.setErrorType(3);
    }


    @Override
    public void showErrorLayout() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void hideTipLayout() {
        emptyLayout.setErrorType(4);

    }

    public void showShare() {

    }

    /**
     * The single bound view is tv_join, so the id check below always holds for clicks coming
     * through this binding.
     */
    @OnClick(R.id.tv_join)
    public void OnClick(View view) {
        if (view.getId() == R.id.tv_join) {
            // The invite flow runs only after WRITE_EXTERNAL_STORAGE is granted. A denial shows a
            // toast, and the forward-to-settings step shows a dialog that points to the system
            // settings.
            PermissionX.init(AddressBookActivity.this)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                        @Override
                        public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        }
                    })
                    .onForwardToSettings(new ForwardToSettingsCallback() {
                        @Override
                        public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                            scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_EXTERNAL_STORAGE), "允许", "取消");
                        }
                    })
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            if (allGranted) {
                                BuryingPointUtils.Class_JoinClassGroup();
                                // Reads the fragment adapter's current list; the first entry's
                                // term class supplies the QR code image and the class name for the
                                // invite.
                                List<AddressBookBean> addressBookBeans = fragment.getData();
                                // With no loaded entries, nothing is shown, even though permission
                                // was granted.
                                if (addressBookBeans.size() > 0) {
                                    AddressBookBean addressBookBean = addressBookBeans.get(0);
                                    InviteJoinInDialog shareDialog = new InviteJoinInDialog(AddressBookActivity.this)
                                            .shareType("img")
                                            .imageUrl(addressBookBean.getTermClass().getQrcode())
                                            .name(AccountHelper.getUser().getName())
                                            .title(addressBookBean.getTermClass().getName())
                                            .bitmapResID(R.mipmap.course_default)
                                            .with();
                                    shareDialog.show();
                                }
                            } else {
                                Toast.makeText(AddressBookActivity.this, getString(R.string.gallery_save_file_not_have_external_storage), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }
    }

    /**
     * getQun() must be exactly 2 for the bottom join bar to appear; any other value hides it and
     * takes it out of layout with GONE.
     */
    public void setUI(AddressBookBean addressBookBean) {
        if (2 == addressBookBean.getQun()) {
            rlBottom.setVisibility(View.VISIBLE);
        } else {
            rlBottom.setVisibility(View.GONE);
        }
    }
}

/*
 * Runs a camera check step inside a parent DeviceTestFragment: each time the page becomes visible
 * it asks for the CAMERA permission and, once granted, swaps the permission image for a
 * SurfaceView and opens the camera through Camera2Helper. The user then answers with tv_ok, which
 * shows a success state and releases the camera, or tv_no, which asks for storage permission and,
 * after the camera has already been granted, shows the failure state. The isFirst flag is the
 * shared state linking the two permission flows, and camera2Helper is closed and nulled on
 * leaving, confirming or destroying, after which later open requests do nothing.
 */
package com.jalvavik.app.fm.domain.main.workplan.fg;

import android.Manifest;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.fragment.BaseFragment;
import com.jalvavik.app.fm.domain.main.workplan.DeviceTestFragment;
import com.jalvavik.app.fm.permissionx.PermissionX;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.request.ExplainScope;
import com.jalvavik.app.fm.permissionx.request.ForwardScope;
import com.jalvavik.app.fm.utils.Camera2Helper;

import java.util.List;

public class ThreeFragment extends BaseFragment {

    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_test)
    LinearLayout llTest;
    @BindView(R.id.ll_state)
    View llState;
    @BindView(R.id.iv_permission)
    ImageView ivPermission;
    @BindView(R.id.tt_view)
    SurfaceView ttView;
    @BindView(R.id.ll_look)
    LinearLayout llLook;

    /**
     * Built once in initWidget; set to null after each close, so startCamera and the other null
     * checks turn into no-ops from then on.
     */
    private Camera2Helper camera2Helper;

    private static final int PERMISSION_CODE = 10001;

    private ImageView ivState;
    private TextView tvStateTitle;
    private TextView tvStateDrsc;
    /**
     * Cleared by the first granted camera request or the first granted storage request; while
     * true, a storage grant opens the camera, and once false it shows the failure state.
     */
    private boolean isFirst = true;
    private TextView tvBegin;
    private TextView tvAgain;
    private LinearLayout llTwo;


    @Override
    protected int getLayoutId() {
        return R.layout.fg_three;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // These views live inside the included state panel, so they are looked up under llState,
        // not bound directly.
        ivState = llState.findViewById(R.id.iv_state);
        tvStateTitle = llState.findViewById(R.id.tv_state_title);
        tvStateDrsc = llState.findViewById(R.id.tv_state_desc);
        tvBegin = llState.findViewById(R.id.tv_begin);
        tvAgain = llState.findViewById(R.id.tv_again);
        llTwo = llState.findViewById(R.id.bt_two);

        // At density 2.0 this gives 275 * 2 + 0.5 = 550.5 and 167 * 2 + 0.5 = 334.5, truncated to
        // 550 and 334 by the int casts below.
        float width= dp2px(275);
        float height= dp2px(167);

        // Width and height are set right after construction, before any openCamera call in
        // startCamera.
        camera2Helper = new Camera2Helper(1, ttView);
        camera2Helper.setWidth((int ) width);
        camera2Helper.setHeight((int ) height);
        tvJump.setVisibility(View.GONE);
    }


    /**
     * Scales by the screen density and adds 0.5 so that a later int cast rounds to the nearest
     * pixel, for example 167 dp at density 3.0 gives 501.5 and casts to 501.
     */
    public  float dp2px(float dpValue) {
        //   得到屏幕的分辨率密度
         float scale = getResources().getDisplayMetrics().density;
        return dpValue * scale + 0.5f;
    }


    /**
     * Runs on every change to visible, so the camera permission is requested again on each visit
     * to this page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            PermissionX.init(this)
                    .permissions(Manifest.permission.CAMERA)
                    .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                        @Override
                        public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                        }
                    })
                    .onForwardToSettings(new ForwardToSettingsCallback() {
                        @Override
                        public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                            // Shown when the permission was denied in a way that needs the system
                            // settings; the two literal strings are the dialog's allow and cancel
                            // button labels.
                            scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                        }
                    })
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            // Only a full grant reveals the preview; on denial ivPermission stays
                            // visible and the SurfaceView is not shown.
                            if (allGranted) {
                                isFirst = false;
                                ivPermission.setVisibility(View.GONE);
                                ttView.setVisibility(View.VISIBLE);
                                startCamera();
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.tv_no, R.id.tv_ok, R.id.tv_begin, R.id.tv_again})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_begin:
                // The camera is released before moving on, and the null check covers an earlier
                // release by tv_ok.
                if (camera2Helper != null ){
                    camera2Helper.closeCamera();
                    camera2Helper = null;
                }
                ((DeviceTestFragment) getParentFragment()).GoNextfragment(3);
                break;
            case R.id.tv_again: //。。  再次检查
                // Only restores the test panels; the camera is not reopened here, so after tv_ok
                // has nulled the helper the preview stays closed.
                llTest.setVisibility(View.VISIBLE);
                llLook.setVisibility(View.VISIBLE);
                llState.setVisibility(View.GONE);
                break;
            case R.id.tv_no:  //   重新打开权限界面是否可用
                // Its result handler shows the failure state when isFirst is already false, or
                // opens the camera when it is still true.
                requestExternalStorage();
                break;
            case R.id.tv_ok:
                // Shows the success state with the single begin button, then releases the camera.
                llTest.setVisibility(View.GONE);
                llLook.setVisibility(View.GONE);
                llState.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.GONE);
                tvBegin.setVisibility(View.VISIBLE);
                tvBegin.setText("测一测");
                tvStateTitle.setText("摄像头工作正常");
                tvStateDrsc.setText("网络速度决定了上课过程是否流畅，测一测您的网络");
                ivState.setSelected(false);
                if (camera2Helper != null ){
                    camera2Helper.closeCamera();
                    camera2Helper = null;
                }
                break;
        }
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE through the same PermissionX chain as the camera request,
     * and uses the grant result to route between opening the camera and showing the failure state.
     */
    public void requestExternalStorage() {
        PermissionX.init(this)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList, boolean beforeRequest) {
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        scope.showForwardToSettingsDialog(deniedList, getString(R.string.WRITE_SETTING_STORAGE), "允许", "取消");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            //   可以操作存储内存空间了
                            if(isFirst){
                                ivPermission.setVisibility(View.GONE);
                                ttView.setVisibility(View.VISIBLE);
                                startCamera();
                                isFirst = false;
                            }else {
                                tvStateTitle.setText("摄像头检测失败");
                                tvBegin.setVisibility(View.GONE);
                                llTwo.setVisibility(View.VISIBLE);
                                llTest.setVisibility(View.GONE);
                                llLook.setVisibility(View.GONE);
                                llState.setVisibility(View.VISIBLE);
                                // The selected state marks the state icon as failure, while tv_ok
                                // clears it for success.
                                ivState.setSelected(true);
                            }
                        } else {
                            // Any denied permission ends here with a long toast and no change to
                            // the panels.
                            Toast.makeText(getActivity(), R.string.permissions_camera_error, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Does nothing once the helper has been released and nulled.
     */
    private void startCamera(){
        if(camera2Helper != null){
            camera2Helper.openCamera();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the camera if neither tv_begin nor tv_ok already did.
        if (camera2Helper != null) {
            camera2Helper.closeCamera();
            camera2Helper = null;
        }
    }
}

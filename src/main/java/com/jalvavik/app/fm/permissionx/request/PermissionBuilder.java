/*
 * Holds the mutable state of one permission request and drives it. request() links a
 * RequestNormalPermissions step to a RequestWritestoragePermission step and starts the first one.
 * Steps reach the system through requestNow, requestWriteStoragePermissionNow and
 * forwardToSettings, which use one tagged InvisibleFragment. showHandlePermissionDialog puts up
 * the dialog whose buttons either continue or finish the current step. All steps share the result
 * sets, and the last step's finish() reads them and calls endRequest() before reporting.
 */
package com.jalvavik.app.fm.permissionx.request;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallback;
import com.jalvavik.app.fm.permissionx.callback.ExplainReasonCallbackWithBeforeParam;
import com.jalvavik.app.fm.permissionx.callback.ForwardToSettingsCallback;
import com.jalvavik.app.fm.permissionx.callback.RequestCallback;
import com.jalvavik.app.fm.permissionx.dialog.DefaultDialog;
import com.jalvavik.app.fm.permissionx.dialog.RationaleDialog;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 一次权限请求的全部状态：要申请的权限、各步骤的结果、调用方设置的回调。
 * <p>
 * 请求按步骤依次执行：先申请普通权限（{@link RequestNormalPermissions}），
 * 再处理存储写权限（{@link RequestWritestoragePermission}），最后一步结束时回调 {@link RequestCallback}。
 * 向系统申请和去设置页都由一个不可见的 {@link InvisibleFragment} 完成。
 */
public class PermissionBuilder {

    /**
     * getInvisibleFragment looks this tag up to reuse a fragment, and endRequest looks it up to
     * remove it. Both use the manager from getFragmentManager.
     */
    private static final String FRAGMENT_TAG = "PermissionXInvisibleFragment";

    FragmentActivity activity;

    /**
     * 从 Fragment 发起时不为 null，不可见 Fragment 挂在它的子 FragmentManager 上。
     */
    private Fragment fragment;

    /**
     * 直接向系统申请的权限。
     */
    Set<String> normalPermissions;

    /**
     * 需要单独处理的权限（Android Q 起的存储写权限）。
     */
    Set<String> specialPermissions;

    /**
     * A LinkedHashSet keeps first-grant order and ignores duplicates when a permission is granted
     * again after a re-request.
     */
    Set<String> grantedPermissions = new LinkedHashSet<>();

    /**
     * 被拒绝但还可以再次申请的权限。
     */
    Set<String> deniedPermissions = new LinkedHashSet<>();

    /**
     * 被拒绝且系统不再弹出申请框的权限，只能去设置页开启。
     */
    Set<String> permanentDeniedPermissions = new LinkedHashSet<>();

    /**
     * 去设置页开启的权限，从设置页返回后重新申请。
     */
    Set<String> forwardPermissions = new LinkedHashSet<>();

    /**
     * 解释回调或去设置页回调里是否弹出了说明框；没有弹出时当前步骤直接结束。
     */
    boolean showDialogCalled;

    /**
     * 正在等待系统申请框或设置页的结果。
     */
    boolean waitingForResult;

    RequestCallback requestCallback;

    /**
     * 不带 beforeRequest 参数的解释回调。
     */
    ExplainReasonCallback explainReasonCallback;

    ExplainReasonCallbackWithBeforeParam explainReasonCallbackWithBeforeParam;

    ForwardToSettingsCallback forwardToSettingsCallback;

    /**
     * Kept so endRequest() can dismiss a dialog that is still showing when the request ends.
     */
    private RationaleDialog currentDialog;

    /**
     * Both permission sets are stored as given, without copying.
     */
    public PermissionBuilder(@NonNull FragmentActivity activity, @Nullable Fragment fragment,
                             @NonNull Set<String> normalPermissions, @NonNull Set<String> specialPermissions) {
        this.activity = activity;
        this.fragment = fragment;
        this.normalPermissions = normalPermissions;
        this.specialPermissions = specialPermissions;
    }

    /**
     * 权限被拒绝（还可以再申请）时回调，回调里用 {@link ExplainScope#showRequestReasonDialog} 向用户解释。
     */
    public PermissionBuilder onExplainRequestReason(ExplainReasonCallbackWithBeforeParam callback) {
        this.explainReasonCallbackWithBeforeParam = callback;
        return this;
    }

    /**
     * 权限被永久拒绝时回调，回调里用 {@link ForwardScope#showForwardToSettingsDialog} 引导用户去设置页。
     */
    public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
        this.forwardToSettingsCallback = callback;
        return this;
    }

    /**
     * 开始申请，全部步骤结束后回调 callback。
     */
    public void request(RequestCallback callback) {
        this.requestCallback = callback;
        // Only the first step is started here; the second runs from the first one's finish().
        BaseTask normalTask = new RequestNormalPermissions(this);
        normalTask.next = new RequestWritestoragePermission(this);
        normalTask.request();
    }

    boolean shouldRequestWriteStoragePermission() {
        return specialPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 立即向系统申请这些权限，结果交给 task。
     */
    void requestNow(Set<String> permissions, BaseTask task) {
        // Set before the fragment call so BaseTask.finish() treats this step as waiting and does
        // not end it. InvisibleFragment clears it when the result arrives.
        waitingForResult = true;
        getInvisibleFragment().requestNow(this, permissions, task);
    }

    /**
     * 立即向系统申请存储写权限，结果交给 task。
     */
    void requestWriteStoragePermissionNow(BaseTask task) {
        waitingForResult = true;
        getInvisibleFragment().requestWriteStoragePermissionNow(this, task);
    }

    /**
     * 打开本应用的系统设置页，返回后重新申请这些权限。
     */
    void forwardToSettings(List<String> permissions, BaseTask task) {
        // The list is replaced, not appended to, so only the latest dialog's permissions are
        // re-requested on return.
        forwardPermissions.clear();
        forwardPermissions.addAll(permissions);
        waitingForResult = true;
        getInvisibleFragment().forwardToSettings(this, task);
    }

    /**
     * 弹出说明框。确认：showReasonOrGoSettings 为 true 时再次申请这些权限，为 false 时去设置页；取消：结束当前步骤。
     */
    void showHandlePermissionDialog(final BaseTask task, final boolean showReasonOrGoSettings,
                                    @NonNull List<String> permissions, String message,
                                    String positiveText, String negativeText) {
        // Set even on the early return, because by then the step has either been finished here or
        // is waiting on the dialog's buttons; callers must not finish it again.
        showDialogCalled = true;
        if (permissions.isEmpty() || activity.isFinishing()) {
            task.finish();
            return;
        }
        final RationaleDialog dialog = new DefaultDialog(activity, permissions, message, positiveText, negativeText);
        // Back presses and outside taps are disabled because only the two buttons continue or
        // finish the step. Closing the dialog any other way would leave the request with no way to
        // finish.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        currentDialog = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // A newer dialog may already be current; the reference is cleared only while it
                // still points at this one.
                if (currentDialog == dialog) {
                    currentDialog = null;
                }
            }
        });
        dialog.show();
        // Dialog.onCreate runs on the first show, so a subclass that builds its views there has
        // buttons only after show().
        View positiveButton = dialog.getPositiveButton();
        positiveButton.setClickable(true);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPermissionsToRequest() is read after dismiss(), so a subclass must keep its
                // list valid once the dialog closes.
                dialog.dismiss();
                if (showReasonOrGoSettings) {
                    task.requestAgain(dialog.getPermissionsToRequest());
                } else {
                    forwardToSettings(dialog.getPermissionsToRequest(), task);
                }
            }
        });
        View negativeButton = dialog.getNegativeButton();
        if (negativeButton != null) {
            negativeButton.setClickable(true);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Cancelling finishes the step, which moves to the next step or, on the last
                    // one, reports the permissions still denied.
                    task.finish();
                }
            });
        }
    }

    /**
     * 请求结束：关掉还开着的说明框，移除不可见 Fragment。
     */
    void endRequest() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        currentDialog = null;
        FragmentManager fragmentManager = getFragmentManager();
        Fragment existed = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        // Removal is skipped once the manager is destroyed, since a transaction there would throw.
        // commitNowAllowingStateLoss still works after state is saved.
        if (existed != null && !fragmentManager.isDestroyed()) {
            fragmentManager.beginTransaction().remove(existed).commitNowAllowingStateLoss();
        }
    }

    private FragmentManager getFragmentManager() {
        // The child manager ties the invisible fragment to the calling fragment's lifecycle rather
        // than the whole activity's.
        if (fragment != null) {
            return fragment.getChildFragmentManager();
        }
        return activity.getSupportFragmentManager();
    }

    private InvisibleFragment getInvisibleFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment existed = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (existed instanceof InvisibleFragment) {
            return (InvisibleFragment) existed;
        }
        InvisibleFragment invisibleFragment = new InvisibleFragment();
        // commitNow attaches the fragment synchronously, so the requestPermissions or
        // startActivityForResult call that follows finds it attached.
        fragmentManager.beginTransaction().add(invisibleFragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return invisibleFragment;
    }
}

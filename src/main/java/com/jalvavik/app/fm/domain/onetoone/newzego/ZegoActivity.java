/*
 * Runs the one-to-one classroom screen once ClassRoomManager has a logged-in user; without one it
 * finishes at once. onCreate wires room-state, message, user and stream listeners, builds the
 * views, fetches the whiteboard list, asks for mic and camera permissions and publishes, and
 * schedules a teacher check. Whiteboard selection, page flips and tool taps keep currentHolder,
 * the page label and the tool bar in step, and the getters let the newzego listeners reach shared
 * state such as tempWbList and getListFinished. Permission requests are matched to their callbacks
 * by request code. onDestroy removes every listener it set and exits the room only when the
 * activity is really finishing.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.domain.onetoone.newzego.easypermission.GrantResult;
import com.jalvavik.app.fm.domain.onetoone.newzego.easypermission.PermissionRequestListener;
import com.jalvavik.app.fm.domain.onetoone.newzego.sdk.ZegoSDKManager;
import com.jalvavik.app.fm.domain.pay.PayFragment;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import im.zego.goclass.classroom.ClassRoomManager;
import im.zego.goclass.classroom.ClassRoomUser;
import im.zego.goclass.sdk.IZegoRoomStateListener;
import im.zego.goclass.sdk.ZegoRoomService;
import im.zego.goclass.widget.LoadingDialog;
import im.zego.goclass.widget.SeatVideoWindow;
import im.zego.goclass.widget.WhiteboardContainer;
import im.zego.goclass.widget.ZegoDialog;
import im.zego.goclass.widget.ZegoWhiteboardViewHolder;
import im.zego.zegowhiteboard.ZegoWhiteboardConstants;
import im.zego.zegowhiteboard.ZegoWhiteboardManager;
import im.zego.zegowhiteboard.ZegoWhiteboardView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 一对一课堂
 *
 * <p>MainActivity 用 ClassRoomManager.login 进入房间后打开。上方是白板区（WhiteboardContainer），
 * 右侧是老师的视频（view_video）和学生座位（SeatVideoWindow），顶栏显示白板名和页码、轻点白板区显示或隐藏，
 * 有白板权限时底部是白板工具。房间连接、消息、老师视频流和白板变化由 newzego 包里的监听处理，
 * 它们通过这里的成员回到界面。返回键离开课堂。</p>
 */
public class ZegoActivity extends AppCompatActivity {

    public final String TAG = "ZegoActivity";

    /**
     * 进入课堂后多久检查老师是否在
     */
    private static final long TEACHER_CHECK_DELAY = 10_000;
    /**
     * The top bar is hidden this long after each initViews call.
     */
    private static final long TOP_BAR_HIDE_DELAY = 5_000;

    /**
     * Users who may share get drawing as well as scroll and zoom; view-only users lose the draw
     * bit only.
     */
    private static final int MODE_SHARABLE = ZegoWhiteboardConstants.ZegoWhiteboardOperationModeDraw
            | ZegoWhiteboardConstants.ZegoWhiteboardOperationModeScroll
            | ZegoWhiteboardConstants.ZegoWhiteboardOperationModeZoom;
    private static final int MODE_VIEW_ONLY = ZegoWhiteboardConstants.ZegoWhiteboardOperationModeScroll
            | ZegoWhiteboardConstants.ZegoWhiteboardOperationModeZoom;

    private ZegoLiveRoom zegoLiveRoomSDK;
    private ZegoRoomService roomService;
    private TextureView textureView;
    /**
     * A single timer that runs TeacherCheckTask once; it is cancelled in onDestroy so the task
     * cannot run after the screen is gone.
     */
    private final Timer timer = new Timer();
    private ReceiveMessageHandler receiveMessageHandler;

    /**
     * 进入房间时白板列表是否已处理完；处理完之前新增的白板先放进 tempWbList
     */
    private boolean getListFinished;
    private final ArrayList<ZegoWhiteboardView> tempWbList = new ArrayList<>();
    private ZegoWhiteboardViewHolder currentHolder;
    private PayFragment payFragment;

    private WhiteboardContainer container;
    private SeatVideoWindow seatVideoWindow;
    private View topBar;
    private TextView titleView;
    private TextView pageView;
    private LinearLayout toolsLayout;
    /**
     * Holds only the drawing tools, keyed by tool type, so highlightTool colors those; action
     * buttons such as undo are never highlighted.
     */
    private final Map<Integer, TextView> toolButtons = new HashMap<>();
    private LoadingDialog loadingDialog;
    private ZegoDialog disconnectDialog;

    /**
     * Maps each request code to its waiting callback until onRequestPermissionsResult removes it;
     * codes start at 1 and only grow.
     */
    private final SparseArray<PermissionRequestListener> permissionRequests = new SparseArray<>();
    private int nextPermissionRequestCode = 1;

    private final Runnable hideTopBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (topBar != null) {
                topBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Keeps seats and the user's own stream in step with the room's user list and device changes.
     */
    private final ClassRoomManager.ClassRoomListener classRoomListener = new ClassRoomManager.ClassRoomListener() {
        @Override
        public void onUserListChanged() {
            seatVideoWindow.refreshSeats();
            updatePublish();
        }

        @Override
        public void onUserMicChanged(long userId, boolean on, boolean selfChanged) {
            // A device turned on by someone else for this user, here the mic, is applied only
            // after the record permission is checked; changes made by the user or for other users
            // go straight to the seats.
            if (userId == ClassRoomManager.getMyUserId() && on && !selfChanged) {
                // 老师打开了我的麦克风：要有录音权限才能真的打开
                requestPermission(Manifest.permission.RECORD_AUDIO, new UserMicChangedHandler(ZegoActivity.this, userId, on, selfChanged));
            } else {
                seatVideoWindow.onUserMicChanged(userId, on, selfChanged);
            }
            // The stream is republished only for the user's own changes, so other users' changes
            // never restart publishing.
            if (userId == ClassRoomManager.getMyUserId()) {
                updatePublish();
            }
        }

        @Override
        public void onUserCameraChanged(long userId, boolean on, boolean selfChanged) {
            // Same rule as for the mic, here with the camera permission.
            if (userId == ClassRoomManager.getMyUserId() && on && !selfChanged) {
                requestPermission(Manifest.permission.CAMERA, new UserCameraChangedHandler(ZegoActivity.this, userId, on, selfChanged));
            } else {
                seatVideoWindow.onUserCameraChanged(userId, on, selfChanged);
            }
            if (userId == ClassRoomManager.getMyUserId()) {
                updatePublish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_zego);
        if (ClassRoomManager.me() == null) {
            // 没有进入房间（例如进程被回收后恢复），课堂无法继续
            finish();
            return;
        }
        ZegoSDKManager sdk = ZegoSDKManager.getInstance();
        zegoLiveRoomSDK = sdk.getLiveRoom();
        roomService = ClassRoomManager.getRoomService();
        // A TextureView made here and never added to the layout by this class; the stream listener
        // takes it through getTextureView.
        textureView = new TextureView(this);
        receiveMessageHandler = new ReceiveMessageHandler(this);

        final RoomStateListener roomStateListener = new RoomStateListener(this);
        // Wraps RoomStateListener so that a disconnect also shows the rejoin dialog.
        sdk.setRoomStateListener(new IZegoRoomStateListener() {
            @Override
            public void onConnected(int errorCode, String roomID) {
                roomStateListener.onConnected(errorCode, roomID);
            }

            @Override
            public void onDisconnect(int errorCode, String roomID) {
                roomStateListener.onDisconnect(errorCode, roomID);
                showDisconnectDialog();
            }

            @Override
            public void connecting(int errorCode, String roomID) {
                roomStateListener.connecting(errorCode, roomID);
            }
        });
        sdk.setMsgListener(new RoomMsgListener(this));
        // Removed again in onDestroy; without that the static manager would keep calling into a
        // destroyed activity.
        ClassRoomManager.addListener(classRoomListener);

        // The views must exist first: updatePublish does nothing without seatVideoWindow, and
        // updateToolsVisibility reads container, which is null before initViews.
        initViews();
        sdk.setStreamVideoListener(new StreamVideoListener(this));
        prepareWhiteboard();
        prepare();
        // Runs once, TEACHER_CHECK_DELAY (10 seconds) after creation.
        timer.schedule(new TeacherCheckTask(this), TEACHER_CHECK_DELAY);
    }

    // ---- 给 newzego 里的监听用的成员 --------------------------------------------

    /**
     * newzego 里的 Kotlin 监听按非空使用查到的控件（课堂布局里都有），这里标明非空
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        // Only the nullness annotation changes; the lookup is the normal one, so an id missing
        // from the layout still yields null.
        return super.findViewById(id);
    }

    public ZegoRoomService getRoomService() {
        return roomService;
    }

    public ZegoLiveRoom getZegoLiveRoomSDK() {
        return zegoLiveRoomSDK;
    }

    /**
     * 播放老师视频流的画面
     */
    public TextureView getTextureView() {
        return textureView;
    }

    public Timer getTimer() {
        return timer;
    }

    public Runnable getHideTopBarRunnable() {
        return hideTopBarRunnable;
    }

    /**
     * Shared with the whiteboard list and manager listeners, which decide from it whether a new
     * board is queued in tempWbList.
     */
    public boolean getGetListFinished() {
        return getListFinished;
    }

    public void setGetListFinished(boolean getListFinished) {
        this.getListFinished = getListFinished;
    }

    public ArrayList<ZegoWhiteboardView> getTempWbList() {
        return tempWbList;
    }

    public ZegoWhiteboardViewHolder getCurrentHolder() {
        return currentHolder;
    }

    public PayFragment getPayFragment() {
        return payFragment;
    }

    public void setPayFragment(PayFragment payFragment) {
        this.payFragment = payFragment;
    }

    // ---- 界面 ------------------------------------------------------------------

    /**
     * 找到课堂的各个控件并装好监听；断线重进后重新调用，所以可以重复执行
     */
    public void initViews() {
        container = findViewById(R.id.container);
        seatVideoWindow = findViewById(R.id.seat_video_window);
        topBar = findViewById(R.id.layout_top_bar);
        titleView = findViewById(R.id.tv_title);
        pageView = findViewById(R.id.tv_page);
        toolsLayout = findViewById(R.id.layout_tools);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveClassroom();
            }
        });

        // Posting defers onWhiteboardHolderSelected until after the container has finished its own
        // selection work on the main thread.
        container.setSelectListener(holder -> container.post(new WhiteboardHolderSelectTask(holder, ZegoActivity.this)));
        final TopBarToggleAction topBarToggleAction = new TopBarToggleAction(container, this);
        container.setTapListener(() -> topBarToggleAction.invoke());
        ClassRoomUser me = ClassRoomManager.me();
        // The mode is set from the user's sharable flag on every call, so rebuilding the views
        // after a rejoin picks up a changed permission.
        container.setOperationMode(me != null && me.getSharable() ? MODE_SHARABLE : MODE_VIEW_ONLY);
        roomService.setCurrentWhiteboardChangedListener(whiteboardID -> container.selectWhiteboardViewHolder(whiteboardID));

        seatVideoWindow.refreshSeats();
        buildTools();
        // The selection is reset here; until the container selects a board again, the page label
        // is hidden and undo, redo, clear and flip do nothing.
        currentHolder = null;
        titleView.setText("");
        updatePreviewRelations();
        updateToolsVisibility();
        // Removing first means repeated calls leave only one pending hide, 5 seconds after the
        // latest call.
        container.removeCallbacks(hideTopBarRunnable);
        container.postDelayed(hideTopBarRunnable, TOP_BAR_HIDE_DELAY);
    }

    /**
     * 白板工具栏：选中的工具高亮；撤销、重做、清空和翻页作用于当前显示的白板
     */
    private void buildTools() {
        // Clearing both the layout and the map lets a second call rebuild the bar without
        // duplicate buttons.
        toolsLayout.removeAllViews();
        toolButtons.clear();
        addToolButton("画笔", ZegoWhiteboardConstants.ZegoWhiteboardViewToolPen);
        addToolButton("直线", ZegoWhiteboardConstants.ZegoWhiteboardViewToolLine);
        addToolButton("矩形", ZegoWhiteboardConstants.ZegoWhiteboardViewToolRect);
        addToolButton("椭圆", ZegoWhiteboardConstants.ZegoWhiteboardViewToolEllipse);
        addToolButton("文字", ZegoWhiteboardConstants.ZegoWhiteboardViewToolText);
        addToolButton("选择", ZegoWhiteboardConstants.ZegoWhiteboardViewToolSelector);
        addToolButton("橡皮擦", ZegoWhiteboardConstants.ZegoWhiteboardViewToolEraser);
        addToolButton("激光笔", ZegoWhiteboardConstants.ZegoWhiteboardViewToolLaser);
        addActionButton("撤销", () -> {
            ZegoWhiteboardView view = currentWhiteboardView();
            if (view != null) {
                view.undo();
            }
        });
        addActionButton("重做", () -> {
            ZegoWhiteboardView view = currentWhiteboardView();
            if (view != null) {
                view.redo();
            }
        });
        addActionButton("清空", () -> {
            ZegoWhiteboardView view = currentWhiteboardView();
            if (view != null) {
                view.clear();
            }
        });
        addActionButton("上一页", () -> flipPage(-1));
        addActionButton("下一页", () -> flipPage(1));
        // The manager's current tool type is read only when the whiteboard module is ready;
        // otherwise 0 is passed in its place.
        highlightTool(ZegoSDKManager.getInstance().isWhiteboardReady() ? ZegoWhiteboardManager.getInstance().getToolType() : 0);
    }

    private TextView newToolButton(String text) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        button.setTextColor(Color.parseColor("#18191a"));
        button.setGravity(Gravity.CENTER);
        // Converts 8 dp to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        button.setPadding(padding, padding, padding, padding);
        toolsLayout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    private void addToolButton(String text, final int toolType) {
        TextView button = newToolButton(text);
        toolButtons.put(toolType, button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZegoWhiteboardManager.getInstance().setToolType(toolType);
                highlightTool(toolType);
            }
        });
    }

    private void addActionButton(String text, final Runnable action) {
        newToolButton(text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
    }

    private void highlightTool(int toolType) {
        for (Map.Entry<Integer, TextView> entry : toolButtons.entrySet()) {
            // Only the button whose type matches the argument turns blue; all others return to the
            // default dark color.
            entry.getValue().setTextColor(Color.parseColor(entry.getKey() == toolType ? "#0044ff" : "#18191a"));
        }
    }

    private ZegoWhiteboardView currentWhiteboardView() {
        return currentHolder == null ? null : currentHolder.getCurrentWhiteboardView();
    }

    /**
     * Does nothing while no board is selected.
     */
    private void flipPage(int delta) {
        if (currentHolder == null) {
            return;
        }
        // Example: on page 3, "previous" asks the holder for page 2 and "next" for page 4; the
        // holder decides what an out-of-range page does.
        currentHolder.flipToPage(currentHolder.getCurrentPage() + delta);
        // Posted so the label reads the page number after the flip has been applied.
        container.post(this::updatePreviewRelations);
    }

    /**
     * 白板列表：先装好白板变化的监听，再取房间里已有的白板
     */
    public void prepareWhiteboard() {
        // Reset on every call so a rejoin starts with an empty queue and queues new boards again
        // until the list has been handled.
        getListFinished = false;
        tempWbList.clear();
        if (!ZegoSDKManager.getInstance().isWhiteboardReady()) {
            // 白板模块不可用：不再等待列表，音视频课堂照常
            getListFinished = true;
            Toast.makeText(this, "白板暂不可用", Toast.LENGTH_SHORT).show();
            updateToolsVisibility();
            return;
        }
        // The change listener is installed before the list request, so boards created while the
        // list is loading are not lost.
        ZegoWhiteboardManager.getInstance().setWhiteboardManagerListener(new WhiteboardManagerListener(this));
        ZegoWhiteboardManager.getInstance().getWhiteboardViewList(new RequestWhiteboardListListener(this));
    }

    /**
     * 申请麦克风和摄像头权限（没有权限的关掉对应设备），然后推自己的流
     */
    public void prepare() {
        // The camera request starts only inside the mic callback, so the two prompts appear one
        // after the other.
        requestPermission(Manifest.permission.RECORD_AUDIO, granted -> {
            MicPermissionCallback.INSTANCE.invoke(granted);
            requestPermission(Manifest.permission.CAMERA, RoomUserUpdateCameraOff.INSTANCE);
            return Unit.INSTANCE;
        });
        // Publishes right away with the current device states, without waiting for either
        // permission result.
        updatePublish();
    }

    /**
     * 按自己当前的麦克风、摄像头状态推流，摄像头画面预览在自己的座位上
     */
    private void updatePublish() {
        ClassRoomUser me = ClassRoomManager.me();
        if (me == null || seatVideoWindow == null) {
            return;
        }
        // The preview goes to this user's own seat view, which is why seatVideoWindow must already
        // exist.
        ZegoSDKManager.getInstance().updatePublish(me.getCamera(), me.getMic(), seatVideoWindow.getVideoView(me.getUserId()));
    }

    public void showLoadingDialog(int textId) {
        // Created once and reused; later calls only change the text and show it again if it is
        // hidden.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, 0.3f);
        }
        loadingDialog.updateText(textId);
        // Showing a dialog on a finishing activity is skipped, since its window is going away.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 与课堂断开：可以重新进入（结果交给 JoinLiveUserUpdateHandler），或者离开
     */
    public void showDisconnectDialog() {
        // Repeated disconnect events while the dialog is up, or while finishing, do not stack
        // dialogs.
        if (isFinishing() || (disconnectDialog != null && disconnectDialog.isShowing())) {
            return;
        }
        disconnectDialog = new ZegoDialog.Builder(this)
                .setTitle("课堂连接已断开")
                .setMessage("是否重新进入课堂？")
                .setNegativeButton("离开", (dialog, which) -> {
                    dialog.dismiss();
                    leaveClassroom();
                })
                .setPositiveButton("重新进入", (dialog, which) -> {
                    dialog.dismiss();
                    showLoadingDialog(R.string.network_temp_broken_reconnect);
                    final JoinLiveUserUpdateHandler handler = new JoinLiveUserUpdateHandler(ZegoActivity.this);
                    // The result is dropped if the user left while the rejoin was running.
                    ClassRoomManager.reenterRoom(errorCode -> {
                        if (!isFinishing()) {
                            handler.invoke(errorCode);
                        }
                    });
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 选中了一块白板（WhiteboardHolderSelectTask 投递到主线程后调用）
     */
    public void onWhiteboardHolderSelected(ZegoWhiteboardViewHolder holder) {
        currentHolder = holder;
        titleView.setText(holder.getTitle());
        updatePreviewRelations();
        updateToolsVisibility();
    }

    /**
     * 顶栏的页码跟随当前白板
     */
    public void updatePreviewRelations() {
        if (pageView == null) {
            return;
        }
        ZegoWhiteboardViewHolder holder = currentHolder;
        // An empty holder or one with no pages hides the label instead of showing "0/0".
        if (holder == null || holder.isEmpty() || holder.getPageCount() == 0) {
            pageView.setText("");
            pageView.setVisibility(View.GONE);
            return;
        }
        // Example: the third page of five shows "3/5".
        pageView.setText(holder.getCurrentPage() + "/" + holder.getPageCount());
        pageView.setVisibility(View.VISIBLE);
    }

    /**
     * 有白板权限且有白板显示时才显示工具栏
     */
    public void updateToolsVisibility() {
        if (toolsLayout == null) {
            return;
        }
        ClassRoomUser me = ClassRoomManager.me();
        // All four conditions are needed: sharing right, whiteboard module ready, a selected
        // holder, and a holder that is not empty.
        boolean show = me != null && me.getSharable() && ZegoSDKManager.getInstance().isWhiteboardReady()
                && container.getCurrentHolder() != null && !container.getCurrentHolder().isEmpty();
        toolsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    // ---- 权限 ------------------------------------------------------------------

    /**
     * 申请一项权限，结果（是否授权）交给 callback
     */
    private void requestPermission(final String permission, final Function1<? super Boolean, Unit> callback) {
        requestPermissions(new String[]{permission}, new PermissionRequestListener() {
            @Override
            public void onGrant(Map<String, GrantResult> grantResultMap) {
                // A permission absent from the result map counts as not granted.
                callback.invoke(grantResultMap.get(permission) == GrantResult.GRANT);
            }

            @Override
            public void onCancel(String requestType) {
                callback.invoke(false);
            }
        });
    }

    /**
     * When every permission is already granted the listener runs at once, inside this call, and no
     * system prompt appears.
     */
    private void requestPermissions(String[] permissions, PermissionRequestListener listener) {
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            Map<String, GrantResult> results = new HashMap<>();
            for (String permission : permissions) {
                results.put(permission, GrantResult.GRANT);
            }
            listener.onGrant(results);
            return;
        }
        // Each request gets a new code, so overlapping requests cannot take each other's
        // callbacks.
        int requestCode = nextPermissionRequestCode++;
        permissionRequests.put(requestCode, listener);
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for unknown or already handled codes are ignored.
        PermissionRequestListener listener = permissionRequests.get(requestCode);
        if (listener == null) {
            return;
        }
        permissionRequests.remove(requestCode);
        if (grantResults.length == 0) {
            // 请求被打断（例如界面被关掉）
            listener.onCancel(permissions.length > 0 ? permissions[0] : "");
            return;
        }
        Map<String, GrantResult> results = new HashMap<>();
        // Builds the grant map from the two parallel arrays the system returns.
        for (int i = 0; i < permissions.length; i++) {
            results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED ? GrantResult.GRANT : GrantResult.DENIED);
        }
        listener.onGrant(results);
    }

    // ---- 离开 ------------------------------------------------------------------

    /**
     * 支付面板打开时返回键先关掉面板（并告诉老师取消了支付），否则离开课堂
     */
    @Override
    public void onBackPressed() {
        // The pay layout counts as open only while it is visible and a pay fragment is set; the
        // first back press closes it and the class continues.
        View payLayout = findViewById(R.id.ll_pay);
        if (payFragment != null && payLayout != null && payLayout.getVisibility() == View.VISIBLE) {
            payLayout.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().hide(payFragment).commitAllowingStateLoss();
            // The teacher is told of the cancellation only when it happens through this back
            // press.
            receiveMessageHandler.notifyPayCancelled(payFragment);
            return;
        }
        leaveClassroom();
    }

    private void leaveClassroom() {
        ClassRoomManager.exitRoom();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Everything that could call back into this activity is stopped or detached before the
        // superclass teardown.
        timer.cancel();
        if (container != null) {
            container.removeCallbacks(hideTopBarRunnable);
        }
        dismissLoadingDialog();
        if (disconnectDialog != null && disconnectDialog.isShowing()) {
            disconnectDialog.dismiss();
        }
        ClassRoomManager.removeListener(classRoomListener);
        if (roomService != null) {
            roomService.setCurrentWhiteboardChangedListener(null);
        }
        ZegoSDKManager sdk = ZegoSDKManager.getInstance();
        sdk.setRoomStateListener(null);
        sdk.setMsgListener(null);
        sdk.setStreamVideoListener(null);
        // A destroy caused by a configuration change keeps the room; only a real finish exits it.
        if (isFinishing()) {
            ClassRoomManager.exitRoom();
        }
        super.onDestroy();
    }
}

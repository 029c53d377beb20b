/*
 * Keeps the room's current whiteboard id in sync through one room extra-info key. start registers
 * for engine room events and reads the stored value, setCurrentWhiteboardID writes a new value,
 * and onRoomExtraInfoUpdated picks up changes made by other members. All three paths share the
 * parsed id cached in currentWhiteboardID, where 0 means none. stop must mirror start: it
 * unregisters and clears both the cache and the change listener.
 */
package im.zego.goclass.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalvavik.app.fm.domain.onetoone.newzego.sdk.ZegoSDKManager;
import com.zego.zegoliveroom.entity.ZegoRoomExtraInfo;

import im.zego.goclass.tool.Logger;

/**
 * 房间服务：课堂当前显示的白板 ID 保存在房间附加信息里，房间里所有人看到的都是同一块白板。
 * 自己切换白板时写入，别人切换时经引擎回调收到并通知监听。
 */
public class ZegoRoomService implements ZegoSDKManager.RoomEventListener {

    private static final String TAG = "ZegoRoomService";

    /**
     * 房间附加信息里保存当前白板 ID 的键
     */
    public static final String KEY_CURRENT_WHITEBOARD = "current_whiteboard_id";

    public interface GetCurrentWhiteboardCallback {
        void onGet(int errorCode, long currentWhiteboardID);
    }

    public interface SetCurrentWhiteboardCallback {
        void onSet(int errorCode);
    }

    public interface CurrentWhiteboardChangedListener {
        void onCurrentWhiteboardChanged(long whiteboardID);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long currentWhiteboardID;
    private CurrentWhiteboardChangedListener changedListener;

    /**
     * 进入房间后开始跟踪当前白板
     */
    public void start() {
        ZegoSDKManager.getInstance().addRoomEventListener(this);
        // Seeds the cache so getCurrentWhiteboardID() is usable before any update event arrives. A
        // missing or non-numeric value yields 0.
        currentWhiteboardID = parse(ZegoSDKManager.getInstance().getRoomExtraInfo(KEY_CURRENT_WHITEBOARD));
    }

    public void stop() {
        ZegoSDKManager.getInstance().removeRoomEventListener(this);
        currentWhiteboardID = 0;
        // Because the listener is dropped here, a later start needs
        // setCurrentWhiteboardChangedListener again.
        changedListener = null;
    }

    /**
     * 最近一次知道的当前白板 ID，没有时为 0
     */
    public long getCurrentWhiteboardID() {
        return currentWhiteboardID;
    }

    /**
     * 从房间重新读取当前白板 ID，在主线程回调
     */
    public void getCurrentWhiteboardID(final GetCurrentWhiteboardCallback callback) {
        String value = ZegoSDKManager.getInstance().getRoomExtraInfo(KEY_CURRENT_WHITEBOARD);
        // Being outside a room counts as error -1. In that case the cache is left as it was, but
        // the callback still fires with that cached value.
        final int errorCode = ZegoSDKManager.getInstance().getRoomID() == null ? -1 : 0;
        if (errorCode == 0) {
            currentWhiteboardID = parse(value);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The field is read when the posted task runs, not when it is posted, so the
                // callback sees any change that lands in between.
                callback.onGet(errorCode, currentWhiteboardID);
            }
        });
    }

    /**
     * 把当前白板告诉房间里的所有人；成功后本地的当前白板随之更新
     */
    public void setCurrentWhiteboardID(final long whiteboardID, final SetCurrentWhiteboardCallback callback) {
        ZegoSDKManager.getInstance().setRoomExtraInfo(KEY_CURRENT_WHITEBOARD, String.valueOf(whiteboardID), errorCode -> {
            if (errorCode == 0) {
                // The cache is updated only on success. As a result, a later room update carrying
                // this same id looks unchanged to onRoomExtraInfoUpdated, and the listener is
                // skipped.
                currentWhiteboardID = whiteboardID;
            } else {
                Logger.w(TAG, "set current whiteboard failed: " + errorCode);
            }
            if (callback != null) {
                callback.onSet(errorCode);
            }
        });
    }

    public void setCurrentWhiteboardChangedListener(CurrentWhiteboardChangedListener listener) {
        this.changedListener = listener;
    }

    @Override
    public void onRoomExtraInfoUpdated(ZegoRoomExtraInfo[] extraInfoList) {
        for (ZegoRoomExtraInfo info : extraInfoList) {
            if (KEY_CURRENT_WHITEBOARD.equals(info.key)) {
                long id = parse(info.value);
                // The listener fires only on a real change. With cache 7, an update value of "7"
                // does nothing, while "9" sets the cache and notifies with 9.
                if (id != currentWhiteboardID) {
                    currentWhiteboardID = id;
                    if (changedListener != null) {
                        changedListener.onCurrentWhiteboardChanged(id);
                    }
                }
            }
        }
    }

    /**
     * Maps empty or unparsable text to 0: "" and "x1" give 0, and "42" gives 42.
     */
    private static long parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

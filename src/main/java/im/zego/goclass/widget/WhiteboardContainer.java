/*
 * Manages the classroom whiteboard area as a FrameLayout of ZegoWhiteboardViewHolder children.
 * Each holder holds one pure whiteboard or every whiteboard of one file, and only the selected
 * holder is visible. Whiteboards enter through createPureWhiteboard,
 * onEnterRoomReceiveWhiteboardList and onReceiveWhiteboardView, where they are grouped by file id,
 * and leave through removeWhiteboardViewHolder. selectWhiteboardViewHolder is the one place that
 * changes visibility and currentHolder. The room's current id, read and written via
 * ClassRoomManager.getRoomService(), decides which holder is selected.
 */
package im.zego.goclass.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import im.zego.goclass.classroom.ClassRoomManager;
import im.zego.goclass.classroom.ClassRoomUser;
import im.zego.goclass.tool.Logger;
import im.zego.zegowhiteboard.ZegoWhiteboardManager;
import im.zego.zegowhiteboard.ZegoWhiteboardView;
import im.zego.zegowhiteboard.callback.IZegoWhiteboardCreateListener;
import im.zego.zegowhiteboard.model.ZegoWhiteboardViewModel;

/**
 * 课堂的白板区
 *
 * <p>每块白板（文件白板按文件合在一起）对应一个 ZegoWhiteboardViewHolder，同一时间只显示一个。
 * 显示哪一块由房间决定：选中时通过 updateCurrentHolderToRoom 写入房间，别人切换时由
 * selectWhiteboardViewHolder 跟随。</p>
 */
public class WhiteboardContainer extends FrameLayout {

    private static final String TAG = "WhiteboardContainer";

    /**
     * 纯白板的页数和每页的宽高比：5 页横向排开，每页 16:9
     */
    private static final int PURE_WHITEBOARD_PAGE_COUNT = 5;
    private static final int PAGE_ASPECT_WIDTH = 16;
    private static final int PAGE_ASPECT_HEIGHT = 9;

    public interface CreateCallback {
        void onCreate(int errorCode, ZegoWhiteboardViewHolder holder);
    }

    public interface ResultCallback {
        void onResult(int errorCode);
    }

    public interface ReceiveCallback {
        void onReceive(int errorCode, boolean newHolder, ZegoWhiteboardViewHolder holder);
    }

    public interface SelectListener {
        void onSelected(ZegoWhiteboardViewHolder holder);
    }

    public interface TapListener {
        void onTap();
    }

    private final List<ZegoWhiteboardViewHolder> holders = new ArrayList<>();
    /**
     * currentHolder is null until something is selected. It becomes null again after
     * removeAllViews, or after the selected holder is removed and none are left.
     */
    private ZegoWhiteboardViewHolder currentHolder;
    private SelectListener selectListener;
    private TapListener tapListener;
    /**
     * A value of 0 means the mode was never set, so newHolder leaves a new holder's default mode
     * alone.
     */
    private int operationMode;
    private final GestureDetector tapDetector;

    public WhiteboardContainer(Context context) {
        this(context, null);
    }

    public WhiteboardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
                // Returning false leaves the event unclaimed; both touch methods ignore the
                // detector's result anyway.
                return false;
            }
        });
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 轻点白板区时回调（不影响白板自己处理触摸）
     */
    public void setTapListener(TapListener tapListener) {
        this.tapListener = tapListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event goes to the detector, but the default intercept result is still returned, so
        // holders keep receiving their touches.
        tapDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        // Claiming events that no child took lets the detector see the rest of the gesture, which
        // it needs to confirm a tap.
        return true;
    }

    public List<ZegoWhiteboardViewHolder> getWhiteboardViewHolderList() {
        // Returns a copy, so callers can iterate while holders are added or removed.
        return new ArrayList<>(holders);
    }

    public ZegoWhiteboardViewHolder getCurrentHolder() {
        return currentHolder;
    }

    /**
     * 白板的操作模式（ZegoWhiteboardConstants.ZegoWhiteboardOperationMode* 的组合），对已有和以后加入的白板都生效
     */
    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
        for (ZegoWhiteboardViewHolder holder : holders) {
            holder.setOperationMode(operationMode);
        }
    }

    @Override
    public void removeAllViews() {
        for (ZegoWhiteboardViewHolder holder : holders) {
            // Each holder is released before the views are detached. Clearing currentHolder keeps
            // getCurrentHolder from returning a removed view.
            holder.release();
        }
        holders.clear();
        currentHolder = null;
        super.removeAllViews();
    }

    private ZegoWhiteboardViewHolder newHolder() {
        ZegoWhiteboardViewHolder holder = new ZegoWhiteboardViewHolder(getContext());
        // New holders start hidden; only selectWhiteboardViewHolder makes one visible.
        holder.setVisibility(View.GONE);
        if (operationMode != 0) {
            holder.setOperationMode(operationMode);
        }
        holders.add(holder);
        addView(holder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return holder;
    }

    /**
     * 同一文件的白板放在同一个 holder 里
     */
    private ZegoWhiteboardViewHolder holderOfFile(String fileID) {
        // An empty file id returns null, so pure whiteboards never share a holder.
        if (TextUtils.isEmpty(fileID)) {
            return null;
        }
        for (ZegoWhiteboardViewHolder holder : holders) {
            if (fileID.equals(holder.getFileID())) {
                return holder;
            }
        }
        return null;
    }

    private ZegoWhiteboardViewHolder holderOf(long whiteboardID) {
        for (ZegoWhiteboardViewHolder holder : holders) {
            // The first holder containing the id wins; the result is null when none does.
            if (holder.hasWhiteboardID(whiteboardID)) {
                return holder;
            }
        }
        return null;
    }

    /**
     * 新建一块纯白板，成功后放进新的 holder（先不显示）
     */
    public void createPureWhiteboard(final CreateCallback callback) {
        ZegoWhiteboardViewModel model = new ZegoWhiteboardViewModel();
        // The whiteboard lays all pages side by side, so 5 pages of 16:9 give an aspect of 80:9.
        model.setAspectWidth(PAGE_ASPECT_WIDTH * PURE_WHITEBOARD_PAGE_COUNT);
        model.setAspectHeight(PAGE_ASPECT_HEIGHT);
        model.setPageCount(PURE_WHITEBOARD_PAGE_COUNT);
        ClassRoomUser me = ClassRoomManager.me();
        String owner = me == null ? "" : me.getUserName();
        // The suffix counts holders, not whiteboards: with 2 holders already present, the name
        // ends in 3. An unknown current user gives an empty owner.
        model.setName(owner + "创建的白板" + (holders.size() + 1));
        String roomId = ClassRoomManager.getRoomId();
        model.setRoomId(roomId == null ? "" : roomId);
        ZegoWhiteboardManager.getInstance().createWhiteboardView(model, new IZegoWhiteboardCreateListener() {
            @Override
            public void onCreate(int errorCode, ZegoWhiteboardView whiteboardView) {
                if (errorCode != 0 || whiteboardView == null) {
                    Logger.e(TAG, "create whiteboard failed: " + errorCode);
                    // 失败时给一个没有加进界面的空 holder，回调方按错误码忽略它
                    callback.onCreate(errorCode != 0 ? errorCode : -1, new ZegoWhiteboardViewHolder(getContext()));
                    return;
                }
                // Only a successful create adds a holder to the view tree, and that holder stays
                // hidden until selected.
                ZegoWhiteboardViewHolder holder = newHolder();
                holder.addWhiteboardView(whiteboardView);
                callback.onCreate(0, holder);
            }
        });
    }

    /**
     * 进入房间时拿到的白板列表：全部放进 holder，然后显示房间的当前白板（没有时显示第一块）
     */
    public void onEnterRoomReceiveWhiteboardList(List<ZegoWhiteboardView> whiteboardViews, final ResultCallback callback) {
        for (ZegoWhiteboardView view : whiteboardViews) {
            // Every view is added first so that holderOf can find the room's current id once it
            // has been read.
            addToHolder(view);
        }
        // The room service posts this callback to the main thread, so selection happens after this
        // method has returned.
        ClassRoomManager.getRoomService().getCurrentWhiteboardID((errorCode, currentWhiteboardID) -> {
            ZegoWhiteboardViewHolder holder = holderOf(currentWhiteboardID);
            if (holder != null) {
                selectWhiteboardViewHolder(currentWhiteboardID);
            } else if (!holders.isEmpty()) {
                selectWhiteboardViewHolder(holders.get(0).getCurrentWhiteboardID());
            }
            callback.onResult(errorCode);
        });
    }

    /**
     * @return 是否为这块白板新建了 holder
     */
    private boolean addToHolder(ZegoWhiteboardView view) {
        String fileID = view.getWhiteboardViewModel().getFileInfo().getFileID();
        ZegoWhiteboardViewHolder holder = holderOfFile(fileID);
        // created tells the caller whether a new holder appeared. A second whiteboard of a file
        // that is already loaded returns false.
        boolean created = holder == null;
        if (created) {
            holder = newHolder();
        }
        holder.addWhiteboardView(view);
        return created;
    }

    /**
     * 房间里新增了一块白板
     */
    public void onReceiveWhiteboardView(ZegoWhiteboardView whiteboardView, ReceiveCallback callback) {
        long whiteboardID = whiteboardView.getWhiteboardViewModel().getWhiteboardID();
        ZegoWhiteboardViewHolder existing = holderOf(whiteboardID);
        // A whiteboard that is already held is reported as not new, so a repeated event adds
        // nothing.
        if (existing != null) {
            callback.onReceive(0, false, existing);
            return;
        }
        boolean created = addToHolder(whiteboardView);
        // The holder is looked up again by id because addToHolder returns only the created flag.
        callback.onReceive(0, created, holderOf(whiteboardID));
    }

    /**
     * 显示含有这块白板的 holder，隐藏其余的
     */
    public void selectWhiteboardViewHolder(long whiteboardID) {
        // Unknown ids are logged and ignored, which leaves visibility and currentHolder unchanged.
        ZegoWhiteboardViewHolder target = holderOf(whiteboardID);
        if (target == null) {
            Logger.w(TAG, "no holder for whiteboard " + whiteboardID);
            return;
        }
        for (ZegoWhiteboardViewHolder holder : holders) {
            holder.setVisibility(holder == target ? View.VISIBLE : View.GONE);
        }
        // Inside a file holder, this picks which of its whiteboards is shown.
        target.selectWhiteboard(whiteboardID);
        currentHolder = target;
        if (selectListener != null) {
            selectListener.onSelected(target);
        }
    }

    /**
     * 把 holder 的当前白板设为房间的当前白板，成功后在本地显示
     */
    public void updateCurrentHolderToRoom(final ZegoWhiteboardViewHolder holder) {
        final long whiteboardID = holder.getCurrentWhiteboardID();
        ClassRoomManager.getRoomService().setCurrentWhiteboardID(whiteboardID, errorCode -> {
            if (errorCode == 0) {
                // The local view changes only after the room accepts the id. On failure nothing is
                // selected, and the caller gets no result.
                selectWhiteboardViewHolder(whiteboardID);
            }
        });
    }

    /**
     * 白板被删除：从它的 holder 里去掉，holder 空了就移除；移除的是当前 holder 时改为显示第一块
     */
    public void removeWhiteboardViewHolder(long whiteboardID) {
        ZegoWhiteboardViewHolder holder = holderOf(whiteboardID);
        if (holder == null) {
            return;
        }
        holder.removeWhiteboardView(whiteboardID);
        // Only an emptied holder is detached; a holder that still has whiteboards stays in place.
        if (holder.isEmpty()) {
            holders.remove(holder);
            removeView(holder);
            if (holder == currentHolder) {
                currentHolder = null;
                if (!holders.isEmpty()) {
                    // Selecting the first remaining holder changes currentHolder only locally; the
                    // room's current id is not rewritten here.
                    selectWhiteboardViewHolder(holders.get(0).getCurrentWhiteboardID());
                }
            }
        } else if (holder == currentHolder && selectListener != null) {
            // A current holder that lost one whiteboard is reported to the select listener again.
            selectListener.onSelected(holder);
        }
    }
}

/*
 * Builds a vertical stack of video tiles, one per non-teacher user, in ClassRoomManager.getUsers()
 * order. Each tile is a TextureView covered by a name label, with a mic label on top. seats maps
 * user id to tile and must stay in step with the child views, which is why removeAllViews also
 * clears it. The change callbacks look up the tile and rebuild everything when it is missing. For
 * a known user they then show the state stored on the ClassRoomUser rather than the callback flag.
 */
package im.zego.goclass.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import im.zego.goclass.classroom.ClassRoomManager;
import im.zego.goclass.classroom.ClassRoomUser;

/**
 * 学生的视频座位：课堂里除老师外每人一个座位（自己在第一个），摄像头打开时显示视频画面，
 * 关闭时显示名字；座位底部标出麦克风状态。状态以 ClassRoomManager 里的用户为准。
 */
public class SeatVideoWindow extends LinearLayout {

    /**
     * LinkedHashMap keeps insertion order, which matches the order the tiles were added as
     * children.
     */
    private final Map<Long, Seat> seats = new LinkedHashMap<>();

    private final class Seat {
        final FrameLayout root;
        final TextureView videoView;
        final TextView placeholder;
        final TextView micState;

        /**
         * Children stack in the order they are added. The name label therefore covers the video,
         * and the mic label sits above both at bottom-start.
         */
        Seat(String userName) {
            Context context = getContext();
            root = new FrameLayout(context);
            root.setBackgroundColor(Color.parseColor("#2a2c30"));
            videoView = new TextureView(context);
            root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            placeholder = new TextView(context);
            placeholder.setText(userName);
            placeholder.setTextColor(Color.WHITE);
            placeholder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.parseColor("#2a2c30"));
            root.addView(placeholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            micState = new TextView(context);
            micState.setTextColor(Color.WHITE);
            micState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            micState.setBackgroundColor(Color.parseColor("#80000000"));
            micState.setPadding(dp(4), dp(1), dp(4), dp(1));
            FrameLayout.LayoutParams micParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            micParams.gravity = Gravity.BOTTOM | Gravity.START;
            root.addView(micState, micParams);
        }

        void showCamera(boolean on) {
            // Hiding the label uncovers the TextureView beneath it; the video view itself stays
            // visible either way.
            placeholder.setVisibility(on ? View.GONE : View.VISIBLE);
        }

        void showMic(boolean on) {
            micState.setText(on ? "麦克风开" : "已静音");
        }
    }

    public SeatVideoWindow(Context context) {
        this(context, null);
    }

    public SeatVideoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 按 ClassRoomManager 的用户重建座位
     */
    public void refreshSeats() {
        // A rebuild discards every old tile. Any TextureView handed out earlier by getVideoView is
        // detached and must be fetched again.
        removeAllViews();
        seats.clear();
        for (ClassRoomUser user : ClassRoomManager.getUsers()) {
            if (user.isTeacher()) {
                continue;
            }
            Seat seat = new Seat(user.getUserName());
            seat.showCamera(user.getCamera());
            seat.showMic(user.getMic());
            seats.put(user.getUserId(), seat);
            // Each tile is a fixed 120x90 dp, a 4:3 ratio; at density 2 that is 240x180 px.
            LayoutParams params = new LayoutParams(dp(120), dp(90));
            params.bottomMargin = dp(4);
            addView(seat.root, params);
        }
    }

    /**
     * 某人的视频画面控件，用于预览或播放；没有该座位时为 null
     */
    public TextureView getVideoView(long userId) {
        Seat seat = seats.get(userId);
        return seat == null ? null : seat.videoView;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        seats.clear();
    }

    /**
     * 摄像头变化；显示以用户当前状态为准（例如没有授权而被关掉时），找不到用户时按 on 显示
     */
    public void onUserCameraChanged(long userId, boolean on, boolean selfChanged) {
        Seat seat = seats.get(userId);
        if (seat == null) {
            // A missing tile triggers a full rebuild. If the user is still absent afterwards, the
            // change is dropped; this includes a teacher, who never gets a tile.
            refreshSeats();
            seat = seats.get(userId);
            if (seat == null) {
                return;
            }
        }
        ClassRoomUser user = ClassRoomManager.getUser(userId);
        // The stored user state wins over on. A camera that the manager has switched off shows the
        // name label even when on is true.
        seat.showCamera(user != null ? user.getCamera() : on);
    }

    public void onUserMicChanged(long userId, boolean on, boolean selfChanged) {
        Seat seat = seats.get(userId);
        if (seat == null) {
            refreshSeats();
            seat = seats.get(userId);
            if (seat == null) {
                return;
            }
        }
        ClassRoomUser user = ClassRoomManager.getUser(userId);
        // Same lookup and fallback as the camera path, applied to the mic label.
        seat.showMic(user != null ? user.getMic() : on);
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates: 1 dp at density 2.75 is 2.75, which becomes 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

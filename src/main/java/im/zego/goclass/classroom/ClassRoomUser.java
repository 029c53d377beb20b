/*
 * Holds one classroom participant: a fixed id, name and role, plus mic, camera and
 * whiteboard-permission flags that the setters change in place as room state arrives.
 */
package im.zego.goclass.classroom;

/**
 * 课堂里的一个用户及其麦克风、摄像头和白板共享状态
 */
public class ClassRoomUser {

    /**
     * Role codes stored in role. isTeacher compares only against ROLE_TEACHER, so any other value,
     * including an unknown one, counts as not a teacher.
     */
    public static final int ROLE_TEACHER = 1;
    public static final int ROLE_STUDENT = 2;

    private final long userId;
    private final String userName;
    private final int role;
    /**
     * The three flags below are the only mutable fields. Nothing synchronizes them, so a reader on
     * another thread has no ordering guarantee with the setters.
     */
    private boolean mic;
    private boolean camera;
    /**
     * 能否操作白板（新建、绘制、翻页）
     */
    private boolean sharable;

    public ClassRoomUser(long userId, String userName, int role, boolean mic, boolean camera, boolean sharable) {
        this.userId = userId;
        this.userName = userName;
        this.role = role;
        this.mic = mic;
        this.camera = camera;
        this.sharable = sharable;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public int getRole() {
        return role;
    }

    public boolean isTeacher() {
        return role == ROLE_TEACHER;
    }

    public boolean getMic() {
        return mic;
    }

    public void setMic(boolean mic) {
        this.mic = mic;
    }

    public boolean getCamera() {
        return camera;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public boolean getSharable() {
        return sharable;
    }

    public void setSharable(boolean sharable) {
        this.sharable = sharable;
    }

    @Override
    public String toString() {
        return "ClassRoomUser(userId=" + userId + ", userName=" + userName + ", role=" + role + ", mic=" + mic
                + ", camera=" + camera + ", sharable=" + sharable + ")";
    }
}

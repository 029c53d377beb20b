/*
 * Whiteboard settings object whose log path is never null: setLogPath turns null into an empty
 * string, and an empty path means logging goes to logcat only.
 */
package im.zego.zegowhiteboard;

/**
 * 白板配置
 * <p> Whiteboard config, handed to ZegoWhiteboardManager.setConfig before init.
 */
public class ZegoWhiteboardConfig {

    /**
     * 日志目录，为空时日志只打印到 logcat
     */
    private String logPath = "";

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath == null ? "" : logPath;
    }
}

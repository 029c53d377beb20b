/*
 * Exposes the whiteboard API as a lazily created singleton whose methods forward straight to the
 * static JNI wrappers and return their int results unchanged. Listener registration goes into two
 * separate static slots, one for whiteboard events and one for canvas events, so each holds one
 * listener per process however many instances or canvases exist. Model and canvas objects are
 * built here because their constructors are package-private. Settings come from one static object
 * shared by all callers.
 */
package com.zego.edu.whiteboard;

public final class ZegoWhiteboard {
    /**
     * Created by the first getInstance call and kept afterwards; nothing shown resets it.
     */
    static private ZegoWhiteboard sInstance = null;
    /**
     * Created when the class loads. getSettings returns this same object every time, so changes
     * made through it are seen by every caller.
     */
    static private final ZegoWhiteboardSettings sWhiteboardSettings = new ZegoWhiteboardSettings();
    
    /**
     * Mode values for createModel are stored in the model as given. They are sequential numbers,
     * not bit flags.
     */
    public static final int kZegoWhiteboardModeFullUpdate = 1;
    public static final int kZegoWhiteboardModeRealTime = 2;
    public static final int kZegoWhiteboardModeSingleOperator = 3;

    /**
     * Permissions are bit flags combined with OR, as General below shows; each named flag other
     * than None and All occupies exactly one bit.
     */
    static public final int kZegoWhiteboardPermissionNone = 0x00000000;
    static public final int kZegoWhiteboardPermissionChangeOperator = 0x00000001;
    static public final int kZegoWhiteboardPermissionScrollCanvas = 0x00000200;
    static public final int kZegoWhiteboardPermissionChangeAspectRatio = 0x00000080;
    static public final int kZegoWhiteboardPermissionDraw = 0x00001000;
    static public final int kZegoWhiteboardPermissionImage = 0x00002000;
    /**
     * All bits are set, which as a Java int equals -1, so it contains every flag above.
     */
    static public final int kZegoWhiteboardPermissionAll = 0xFFFFFFFF;
    /**
     * Works out to 0x200 | 0x1000 | 0x80 = 0x1280: scroll, draw and aspect-ratio change, without
     * operator change or image.
     */
    static public final int kZegoWhiteboardPermissionGeneral = kZegoWhiteboardPermissionScrollCanvas | kZegoWhiteboardPermissionDraw | kZegoWhiteboardPermissionChangeAspectRatio;

    static public final int kZegoWhiteboardCanvasScrollDirectionVertical = 0x00000002;
    static public final int kZegoWhiteboardCanvasScrollDirectionHorizontal = 0x00000001;

    /**
     * Graphic types are single bits: 1, 2, 4, 8 and 16, plus 0x80 for laser.
     */
    static public final int kZegoWhiteboardGraphicNone = 0x00000000;
    static public final int kZegoWhiteboardGraphicPath = 0x00000001;
    static public final int kZegoWhiteboardGraphicText = 0x00000002;
    static public final int kZegoWhiteboardGraphicLine = 0x00000004;
    static public final int kZegoWhiteboardGraphicRect = 0x00000008;
    static public final int kZegoWhiteboardGraphicEllipse = 0x00000010;
    /**
     * Size and font levels reuse numbers that are also graphic types (size level 1 is 0x2, the
     * same as text), so they are a separate value set, not flags to OR with a type. In decimal the
     * sizes are 2, 4, 10 and 20, and the fonts 16, 24, 36 and 48.
     */
    static public final int kZegoWhiteboardGraphicSizeLevel1 = 0x00000002;
    static public final int kZegoWhiteboardGraphicSizeLevel2 = 0x00000004;
    static public final int kZegoWhiteboardGraphicSizeLevel3 = 0x0000000A;
    static public final int kZegoWhiteboardGraphicSizeLevel4 = 0x00000014;
    static public final int kZegoWhiteboardGraphicFontLevel1 = 0x00000010;
    static public final int kZegoWhiteboardGraphicFontLevel2 = 0x00000018;
    static public final int kZegoWhiteboardGraphicFontLevel3 = 0x00000024;
    static public final int kZegoWhiteboardGraphicFontLevel4 = 0x00000030;
    static public final int kZegoWhiteboardGraphicLaser = 0x00000080;

    private ZegoWhiteboard()
    {
    }

    static public ZegoWhiteboard getInstance()
    {
        // The first call creates the instance; later calls return the same one.
        if (null == sInstance) {
            sInstance = new ZegoWhiteboard();
        }

        return sInstance;
    }

    /**
     * Static, so it can run before getInstance; it only forwards to the native init.
     */
    static public void init()
    {
        WhiteboardJNI.init();
    }

    public void setCallback(IZegoWhiteboardCallback callback)
    {
        WhiteboardJNI.setCallback(callback);
    }

    /**
     * Stores the listener in the canvas JNI class's static slot. The canvas class's own
     * setCallback writes the same slot, so the last call from either place wins.
     */
    public void setCanvasCallback(IZegoWhiteboardCanvasCallback callback)
    {
        WhiteboardCanvasJNI.setCallback(callback);
    }
    
    static public void unInit()
    {
        WhiteboardJNI.unInit();
    }

    public ZegoWhiteboardSettings getSettings() {
        return sWhiteboardSettings;
    }

    /**
     * Returns a new handle on every call. Two handles for the same id behave alike, since each
     * holds only the id and forwards to static methods.
     */
    public ZegoWhiteboardCanvas getCanvas(long whiteboardID)
    {
        return new ZegoWhiteboardCanvas(whiteboardID);
    }

    /**
     * The mode is not validated. The model starts with id 0, zero scroll and step, and no
     * operators.
     */
    public ZegoWhiteboardModel createModel(int mode)
    {
        return new ZegoWhiteboardModel(mode);
    }

    public int resize(long whiteboardID, int width, int height)
    {
        return WhiteboardJNI.resize(whiteboardID, width, height);
    }

    public int setViewportSize(long whiteboardID, int width, int height)
    {
        return WhiteboardJNI.setViewportSize(whiteboardID, width, height);
    }
    
    public int create(ZegoWhiteboardModel whiteboardParam, boolean createAndJoin, int nativeWidth, int nativeHeight)
    {
        return WhiteboardJNI.create(whiteboardParam, createAndJoin, nativeWidth, nativeHeight);
    }

    public int destroy(long whiteboardID)
    {
        return WhiteboardJNI.destroy(whiteboardID);
    }

    public int getList()
    {
        return WhiteboardJNI.getList();
    }

    public int addOperator(long whiteboardID, String userId, int permissions)
    {
        return WhiteboardJNI.addOperator(whiteboardID, userId, permissions);
    }

    public int removeOperator(long whiteboardID, String userId)
    {
        return WhiteboardJNI.removeOperator(whiteboardID, userId);
    }

    public int setOperatorPermissions(long whiteboardID, String userId, int permissions)
    {
        return WhiteboardJNI.setOperatorPermissions(whiteboardID, userId, permissions);
    }

    public int setContent(long whiteboardID, String content)
    {
        return WhiteboardJNI.setContent(whiteboardID, content);
    }

    public int setExtra(long whiteboardID, String extra)
    {
        return WhiteboardJNI.setExtra(whiteboardID, extra);
    }

    public int appendH5Extra(long whiteboardID, String h5Extra)
    {
        return WhiteboardJNI.appendH5Extra(whiteboardID, h5Extra);
    }
    
    public int scrollCanvas(long whiteboardID, float horizontalScrollPercent, float verticalScrollPercent, int pptStep)
    {
        return WhiteboardJNI.scrollCanvas(whiteboardID, horizontalScrollPercent, verticalScrollPercent, pptStep);
    }

    /**
     * Unlike the other forwarding methods, this one returns no result.
     */
    public void loadCurrentGraphics(long whiteboardID, float horizontalScrollPercent, float verticalScrollPercent)
    {
        WhiteboardJNI.loadCurrentGraphics(whiteboardID, horizontalScrollPercent, verticalScrollPercent);
    }
}

/*
 * Holds the state of one whiteboard: name, aspect ratio, operators with their permissions, scroll
 * position, step, content strings, mode and creation time. Only code in this package can construct
 * it or its operator entries. Java callers can change the name, aspect ratio, operators and
 * content strings. The id, scroll position, step and create time have getters only and start at
 * zero.
 */
package com.zego.edu.whiteboard;

import java.util.ArrayList;

public final class ZegoWhiteboardModel {
    /**
     * An inner, non-static class, so each entry keeps a reference to its model. setOperator writes
     * mPermissions directly, which the enclosing class may do.
     */
    public class WhiteboardOperator {
        private String mId;
        private int mPermissions;

        WhiteboardOperator(String id, int permissions) {
            mId = id;
            mPermissions = permissions;
        }

        public String id() {
            return mId;
        }

        public int permissions() {
            return mPermissions;
        }
    };

    private long mId = 0;
    private String mName;
    private int mAspectRatioWidth;
    private int mAspectRatioHeight;
    /**
     * Starts empty and only grows: setOperator either updates an entry or appends one, and nothing
     * shown removes entries.
     */
    private ArrayList<WhiteboardOperator> mOperators = new ArrayList<WhiteboardOperator>();
    private float mCanvasHorizontalScrollPercent = 0.0f;
    private float mCanvasVerticalScrollPercent = 0.0f;
    private int mPPTStep = 0;
    private String mContent;
    private String mExtra;
    private String mH5Extra;
    private int mMode;
    private long mCreateTime = 0;

    ZegoWhiteboardModel(int mode) {
        mMode = mode;
    }

    public long id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int aspectRatioWidth() {
        return mAspectRatioWidth;
    }

    public int aspectRatioHeight() {
        return mAspectRatioHeight;
    }

    public void setAspectRatio(int width, int height) {
        mAspectRatioWidth = width;
        mAspectRatioHeight = height;
    }

    public int operatorCount() {
        return mOperators.size();
    }

    public WhiteboardOperator operatorAt(int index) {
        // ArrayList.get throws for an index below 0 or at or past the size, and the catch turns
        // that into a null result. For example, with two operators, operatorAt(2) returns null.
        WhiteboardOperator operator = null;

        try {
            operator = mOperators.get(index);
        } catch (Exception ex) {
            /// Ignored
        }

        return operator;
    }

    public void setOperator(String userId, int permissions) {
        // Ids are matched ignoring case. With "user1" present, setOperator("USER1", 0x1280)
        // updates that entry and the count stays 1; an id with no match is appended at the end.
        for (WhiteboardOperator operator : mOperators) {
            if (operator.id().equalsIgnoreCase(userId)) {
                operator.mPermissions = permissions;
                return;
            }
        }

        mOperators.add(new WhiteboardOperator(userId, permissions));
    }

    public float canvasHorizontalScrollPercent() {
        return mCanvasHorizontalScrollPercent;
    }

    public float canvasVerticalScrollPercent() {
        return mCanvasVerticalScrollPercent;
    }

    public int pptStep() {
        return mPPTStep;
    }

    public String content() {
        return mContent;
    }

    public String extra() {
        return mExtra;
    }

    public String h5Extra() {
        return mH5Extra;
    }

    public long createTime() {
        return mCreateTime;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }

    public void appendH5Extra(String h5Extra) {
        // Stores the given string in mH5Extra; the value read back by h5Extra() is this latest
        // argument.
        mH5Extra = h5Extra;
    }
}

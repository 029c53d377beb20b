/*
 * Holds the state of one module with plain getters and setters. These cover its id, type, subtype,
 * delete flag, text fields, size, position, z-order, enabled and visible flags, and window state.
 * Only the type and subtype are set at construction. Every other field starts at 0, false or null
 * until its setter runs. Setters only assign fields of this object and call nothing else.
 */
package com.zego.edu.module;

import android.graphics.Point;

public class ZegoCustomModuleModel {
	/**
	 * Values for the delete flag set through setDeleteFlag.
	 */
	public static final int kZegoModuleDeleteNone = 0;
	public static final int kZegoModuleDeleteCreatorLeave = 1;

	public static final int kZegoModuleWindowStateNormal = 0;
	public static final int kZegoModuleWindowStateMinimize = 1;
	public static final int kZegoModuleWindowStateMaximize = 2;
	/**
	 * FullScreen is 4 rather than 3, so the non-normal states are distinct bits.
	 */
	public static final int kZegoModuleWindowStateFullScreen = 4;

	/**
	 * Unique mask values are single bits 1, 2, 4, 8 and 16, so a combination names several fields.
	 * For example, SubType | Title = 3.
	 */
	public static final int kZegoModuleUniqueMaskNone = 0;
	public static final int kZegoModuleUniqueMaskSubType = 1;
	public static final int kZegoModuleUniqueMaskTitle = 2;
	public static final int kZegoModuleUniqueMaskContent = 4;
	public static final int kZegoModuleUniqueMaskExtra = 8;
	public static final int kZegoModuleUniqueMaskReserve = 16;
	
	/**
	 * Stays 0 until setId is called.
	 */
	private long mId = 0;
	private int mType = 0;
	private int mSubType = 0;
	private int mDeleteFlag = 0;
	private long mCreateTime;
	private String mTitle;
	private String mContent;
	private int mReserved = 0;
	private String mExtraInfo;
	private int mWidth = 0;
	private int mHeight = 0;
	/**
	 * Null until setPosition runs, so position() can return null. The stored Point is the caller's
	 * own object, so later changes to it show through here.
	 */
	private Point mPosition;
	private int mZOrder = 0;
	private boolean mEnabled = false;
	private boolean mVisible = false;
	private int mWindowState = 0;
	
	/**
	 * Package-private, so outside code gets instances from ZegoCustomModule.createModel.
	 */
	ZegoCustomModuleModel(int type, int subType)
	{
		mType = type;
		mSubType = subType;
	}
	
	public long id() {
		return mId;
	}
	
	public void setId(long id) {
		mId = id;
	}
	
	public int type() {
		return mType;
	}
	
	public int subType() {
		return mSubType;
	}
	
	public void setDeleteFlag(int deleteFlag) {
		mDeleteFlag = deleteFlag;
	}
	
	public long createTime() {
		return mCreateTime;
	}
	
	public String title() {
		return mTitle;
	}
	
	public void setTitle(final String title) {
		mTitle = title;
	}
	
	public String content() {
		return mContent;
	}

	public void setContent(final String content) {
		mContent = content;
	}
	
	public int reserved() {
		return mReserved;
	}
	
	public void setReserved(int reserved) {
		mReserved = reserved;
	}

	public String extraInfo() {
		return mExtraInfo;
	}

	public void setExtraInfo(final String extraInfo) {
		mExtraInfo = extraInfo;
	}

	public int width() {
		return mWidth;
	}

	public int height() {
		return mHeight;
	}
	
	public void setWidth(int width) {
		mWidth = width;
	}

	public void setHeight(int height) {
		mHeight = height;
	}
	
	public Point position() {
		return mPosition;
	}

	public void setPosition(Point pos) {
		mPosition = pos;
	}
	
	public int zOrder() {
		return mZOrder;
	}
	
	public void setZOrder(int zOrder) {
		mZOrder = zOrder;
	}

	public boolean isEnabled() {
		return mEnabled;
	}
	
	public void setEnabled(boolean enable) {
		mEnabled = enable;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}
	
	public int windowState() {
		return mWindowState;
	}
	
	public void setWindowState(int windowState) {
		mWindowState = windowState;
	}
}

/*
 * Wraps module operations in a lazily created singleton whose instance methods forward to
 * ZegoModuleJNI and return its int result unchanged. A caller gets the instance, builds a model
 * with createModel, and passes it to create. After that, the title, content, layout, visibility
 * and operator calls address the module by its long id. The first getInstance call runs init
 * before any of this. Most permission constants are single bits that combine by OR; None, General
 * and All are fixed combinations.
 */
package com.zego.edu.module;

import android.graphics.Point;

public final class ZegoCustomModule {
	/**
	 * Custom module types start above this base value, and the live stream player is the first of
	 * them.
	 */
	public static final int kZegoModuleCustomTypeBegin = 1000;
	public static final int kZegoModuleCustomTypeLiveStreamPlayer = 1001;
	
	public static final int kZegoModulePermissionNone = 0;
	public static final int kZegoModulePermissionChangeOperator = 1;
	public static final int kZegoModulePermissionChangeTitle = 16;
	public static final int kZegoModulePermissionChangeContent = 128;
	public static final int kZegoModulePermissionChangeStatus = 64;
	public static final int kZegoModulePermissionChangePosition = 32;
	public static final int kZegoModulePermissionChangeExtraInfo = 256;
	public static final int kZegoModulePermissionChangeReseved = 512;
	/**
	 * Equals 16+32+64+128+256+512. It grants title, position, status, content, extra info and
	 * reserved changes, but leaves out the ChangeOperator bit 1.
	 */
	public static final int kZegoModulePermissionGeneral = 1008;
	/**
	 * All bits are set in two's complement, so it contains every flag above, custom ones included.
	 */
	public static final int kZegoModulePermissionAll = -1;
	/**
	 * Custom permission bits start here, leaving 1024 and 2048 unused by the named flags.
	 */
	public static final int kZegoModulePermissionCustomBegin = 4096;

	/**
	 * Stays null until the first getInstance call.
	 */
	private static ZegoCustomModule sInstance;
	
	private ZegoCustomModule() {}
	
	/**
	 * The first call creates the instance and runs init. Later calls return the same object
	 * without calling init again.
	 */
	public static ZegoCustomModule getInstance() {
		if (sInstance == null) {
			sInstance = new ZegoCustomModule();
			ZegoCustomModule.init();
		}
		
		return sInstance;
	}
	
	/**
	 * Builds a Java model from the given type and subtype. Nothing reaches ZegoModuleJNI until the
	 * model is passed to create.
	 */
	public ZegoCustomModuleModel createModel(final int type, int subType)
	{
		return new ZegoCustomModuleModel(type, subType);
	}
	
	public static void init()
	{
		ZegoModuleJNI.init();
	}
	
	public int create(ZegoCustomModuleModel mod, boolean exclusive)
	{
		return ZegoModuleJNI.create(mod, exclusive);
	}
	
	public int destroy(final long moduleId)
	{
		return ZegoModuleJNI.destroy(moduleId);
	}
	
	public int getList(final int type)
	{
		return ZegoModuleJNI.getList(type);
	}
	
	public int setTitle(final long moduleId, final String title)
	{
		return ZegoModuleJNI.setTitle(moduleId, title);
	}
	
	public int setContent(final long moduleId, final String content)
	{
		return ZegoModuleJNI.setContent(moduleId, content);
	}

	public int setReserved(final long moduleId, final int reserved)
	{
		return ZegoModuleJNI.setReserved(moduleId, reserved);
	}
	
	public int setExtraInfo(final long moduleId, final String extraInfo)
	{
		return ZegoModuleJNI.setExtraInfo(moduleId, extraInfo);
	}

	public int resize(final long moduleId, int width, int height)
	{
		return ZegoModuleJNI.resize(moduleId, width, height);
	}
	
	public int move(final long moduleId, Point position)
	{
		return ZegoModuleJNI.move(moduleId, position);
	}

	public int setZOrder(final long moduleId, int zOrder)
	{
		return ZegoModuleJNI.setZOrder(moduleId, zOrder);
	}
	
	public int setEnable(final long moduleId, boolean enable)
	{
		return ZegoModuleJNI.setEnable(moduleId, enable);
	}

	public int setVisible(final long moduleId, boolean visible)
	{
		return ZegoModuleJNI.setVisible(moduleId, visible);
	}
	
	public int setWindowState(final long moduleId, int state)
	{
		return ZegoModuleJNI.setWindowState(moduleId, state);
	}
	
	/**
	 * The permissions value can combine the flags above. For example, General | ChangeOperator =
	 * 1008 | 1 = 1009.
	 */
	public int addOperator(final long moduleId, final String userId, int permissions)
	{
		return ZegoModuleJNI.addOperator(moduleId, userId, permissions);
	}
	
	public int removeOperator(final long moduleId, final String userId)
	{
		return ZegoModuleJNI.removeOperator(moduleId, userId);
	}
	
	public int setOperatorPermissions(final long moduleId, final String userId, int permissions)
	{
		return ZegoModuleJNI.setOperatorPermissions(moduleId, userId, permissions);
	}
}

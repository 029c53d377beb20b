/*
 * Exposes static calls that pass the log folder settings, a header string and leveled messages
 * straight to ZegoEduLoggerJNI, without checks or changes.
 */
package com.zego.edu.logger;

public final class ZegoEduLogger {
	public static final void setFolder(String folder, int maxCount, int max)
	{
		ZegoEduLoggerJNI.setFolder(folder, maxCount, max);
	}
	
	public static final void setHeadinfo(String headinfo)
	{
		ZegoEduLoggerJNI.setHeadinfo(headinfo);
	}
	
	public static final void writeLog(int level, String msg)
	{
		ZegoEduLoggerJNI.writeLog(level, msg);
	}
}

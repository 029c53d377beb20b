/*
 * Holds the serializable state of one download task: address, request headers, target folder and
 * file, byte counts, status, priority and two extra payloads. DownloadTask changes it while
 * downloading and writes it back through DownloadManager, while speed and exception are transient
 * and are lost when the object is serialized.
 */
package com.jalvavik.app.fm.down;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 描述: 一个下载任务的进度和信息，由 DownloadManager 存在应用的数据库里（一行一个任务，以 tag 为主键）
 */
public class Progress implements Serializable {

    private static final long serialVersionUID = 6353658567594109891L;

    /**
     * Status codes. DownloadTask only starts a task from NONE, PAUSE or ERROR, and only pauses one
     * that is WAITING or LOADING.
     */
    public static final int NONE = 0;         //无状态
    public static final int WAITING = 1;      //等待
    public static final int LOADING = 2;      //下载中
    public static final int PAUSE = 3;        //暂停
    public static final int ERROR = 4;        //错误
    public static final int FINISH = 5;       //完成

    /** 任务的唯一标识 */
    public String tag;
    /** 下载地址 */
    public String url;
    /** 下载请求的请求头（如登录凭证），恢复任务时重新带上 */
    public Map<String, String> headers = new LinkedHashMap<>();
    /** 保存的文件夹 */
    public String folder;
    /** 保存的文件全路径，开始写文件时确定 */
    public String filePath;
    /** 保存的文件名，未指定时从响应或地址中取 */
    public String fileName;
    /** 下载的进度，0-1 */
    public float fraction;
    /** 总字节数，-1 表示还不知道 */
    public long totalSize;
    /** 已下载的字节数 */
    public long currentSize;
    /** 网速，字节/秒，只在下载中有值 */
    public transient long speed;
    /** 当前状态 */
    public int status;
    /** 优先级，值大的先下载 */
    public int priority;
    /** 创建时间 */
    public long date;
    /** 额外的数据（课程） */
    public Serializable extra1;
    /** 额外的数据（课程内容） */
    public Serializable extra2;
    /** 最近一次失败的原因 */
    public transient Throwable exception;

    /**
     * A new record starts with an unknown size (-1), so fraction stays 0 until a response reports
     * a length; date is wall-clock milliseconds at creation.
     */
    public Progress() {
        totalSize = -1;
        priority = Priority.DEFAULT;
        date = System.currentTimeMillis();
    }
}

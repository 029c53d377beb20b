package com.jalvavik.app.fm.down;

/**
 * 描述: 网络请求结果回调接口
 */
public interface ProgressListener<T> {

    /** 网络请求开始 */
    public void onStart(Progress progress);

    /** 进度更新 */
    public void onProgress(Progress progress);

    /** 网络请求成功 */
    public void onFinish(T t, Progress progress);

    /** 网络请求失败 */
    public void onError(Progress progress);

    /** 移除任务时被回调 */
    public void onRemove(Progress progress);

}

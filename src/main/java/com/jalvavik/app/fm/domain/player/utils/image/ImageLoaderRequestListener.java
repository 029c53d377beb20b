package com.jalvavik.app.fm.domain.player.utils.image;

/**
 * Listener on a load request; both callbacks return a boolean result to the loader.
 */
public interface ImageLoaderRequestListener<R> {

    /**
     * 图片加载失败回调
     */
    boolean onLoadFailed(String de, boolean isFirstResource);

    /**
     * 图片加载成功回调
     *
     * @param resource        The resource that was loaded for the target.
     * @param isFirstResource True if this is the first time this resource is being loaded for the
     *                        given target.
     */
    boolean onResourceReady(R resource, boolean isFirstResource);


}

/*
 * Callback base for images delivered to a custom target: only onResourceReady must be overridden,
 * while the start, failure and clear hooks do nothing by default.
 */
package com.jalvavik.app.fm.domain.player.utils.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AbstractImageLoaderTarget<R> {
    public void onLoadStarted() {

    }
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }
    public abstract void onResourceReady(@NonNull R resource);
    public void onLoadCleared(@Nullable Drawable placeholder) {}
}

/*
 * Abstract, chainable image-loading contract. A loadImage overload picks a file path or a resource
 * id, with or without options, and listener attaches a result callback. Then into sends the result
 * to an ImageView or to a custom target.
 */
package com.jalvavik.app.fm.domain.player.utils.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class AbstractImageLoader {
    public abstract AbstractImageLoader loadImage(Context ctx, String file);


    public abstract AbstractImageLoader loadImage(Context ctx, String file, ImageLoaderOptions options);


    public abstract AbstractImageLoader loadImage(Context ctx, int res);

    public abstract AbstractImageLoader loadImage(Context ctx, int res, ImageLoaderOptions options);

    public abstract <R> AbstractImageLoader listener(ImageLoaderRequestListener<R> listener);

    public abstract void into(ImageView imageView);

    public abstract void clear(Context context,ImageView imageView);

    public abstract <T> void into(View view, AbstractImageLoaderTarget<T> target);
}

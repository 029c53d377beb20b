/*
 * Base for cover image loaders: subclasses draw an item's image into a view, and generateImageView
 * supplies a circular view.
 */
package com.jalvavik.app.fm.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.jalvavik.app.fm.common.CircleImageView;

public abstract class CoverAdapter<T> {

    public abstract void onDisplayImage(Context ctx, ImageView imageView, T musicItem);

    public ImageView generateImageView(Context context) {
        CircleImageView imageView = new CircleImageView(context);
        imageView.setBorderColor(Color.parseColor("#dcdcdc"));
        // With a zero width, the grey border color set above never shows.
        imageView.setBorderWidth(0);
        return imageView;
    }

}

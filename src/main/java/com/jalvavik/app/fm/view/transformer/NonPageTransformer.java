/*
 * Resets every page to unscaled, untranslated and fully opaque whatever its position. The shared
 * stateless INSTANCE can serve as the base transformer that a wrapping transformer such as
 * ScaleInTransformer runs first.
 */
package com.jalvavik.app.fm.view.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 不做任何变换的页面变换器，用作其他变换器的“前置变换”占位：把页面恢复成没有缩放、平移、透明的原样。
 */
public class NonPageTransformer implements ViewPager.PageTransformer {

    public static final ViewPager.PageTransformer INSTANCE = new NonPageTransformer();

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setTranslationX(0f);
        page.setAlpha(1f);
    }
}

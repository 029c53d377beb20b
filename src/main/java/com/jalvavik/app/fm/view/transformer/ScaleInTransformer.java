/*
 * Runs an optional wrapped transformer, then scales each page by its distance from the centre. A
 * page is full size at 0, shrinks linearly to mMinScale at ±1 and stays there beyond. The pivot
 * moves toward the centre page so shrunken neighbours stay against it.
 */
package com.jalvavik.app.fm.view.transformer;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * 卡片式翻页的缩放效果：居中的页面原大小，向两边移开时逐渐缩小到 minScale，离开一页以上的保持 minScale。
 * 缩放的支点放在靠近中间页的一侧，缩小后的卡片仍然挨着中间的卡片。
 * 先执行传入的 pageTransformer，再叠加缩放。
 * ViewPager 有左右 padding（露出两侧卡片）时，position 先按 padding 校正，使居中页面的位置为 0。
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private final float mMinScale;
    private final ViewPager.PageTransformer mPageTransformer;

    public ScaleInTransformer(float minScale, ViewPager.PageTransformer pageTransformer) {
        this.mMinScale = minScale;
        this.mPageTransformer = pageTransformer;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (mPageTransformer != null) {
            mPageTransformer.transformPage(page, position);
        }
        ViewParent parent = page.getParent();
        if (parent instanceof ViewPager) {
            ViewPager viewPager = (ViewPager) parent;
            // Example: width 720 with padding 60 on each side gives clientWidth 600, so the
            // centred page's raw position of 60/600 = 0.1 becomes 0.
            int clientWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
            if (clientWidth > 0) {
                position -= (float) viewPager.getPaddingLeft() / clientWidth;
            }
        }

        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        page.setPivotY(pageHeight / 2f);
        if (position < -1) {
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            // Pivot on the right edge, the same value the branch below reaches at position -1, so
            // the pivot does not jump.
            page.setPivotX(pageWidth);
        } else if (position <= 1) {
            // With mMinScale 0.8 and position 0.25 the scale is 0.8 + 0.2 × 0.75 = 0.95; at ±1 it
            // reaches mMinScale, matching the outer branches.
            float scale = mMinScale + (1 - mMinScale) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            if (position < 0) {
                // 左边的页面：支点靠右
                page.setPivotX(pageWidth * (0.5f + 0.5f * -position));
            } else {
                // 右边的页面：支点靠左
                page.setPivotX(pageWidth * 0.5f * (1 - position));
            }
        } else {
            page.setScaleX(mMinScale);
            page.setScaleY(mMinScale);
            page.setPivotX(0);
        }
    }
}

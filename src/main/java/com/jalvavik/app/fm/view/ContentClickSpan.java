/*
 * A clickable text span that keeps ClickableSpan's default link styling (link color plus
 * underline) and does nothing when tapped.
 */
package com.jalvavik.app.fm.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ContentClickSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
    }

    @Override
    public void onClick(@NonNull View widget) {
    }
}

/*
 * Applies a given Typeface object to a span of text, both when drawing and when measuring. If the
 * paint's current typeface has bold or italic that the new one lacks, it imitates them with fake
 * bold or a skew before swapping the typeface in.
 */
package com.lorsaria.notificationhistory.utils.view;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Custom typeface span
 */

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;
    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTypeface(paint,typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint,typeface);
    }

    private static void applyTypeface(Paint paint, Typeface typeface) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // For example, old style BOLD_ITALIC (3) against new style ITALIC (2) leaves fake = 1, so
        // only fake bold is turned on.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(typeface);
    }
}

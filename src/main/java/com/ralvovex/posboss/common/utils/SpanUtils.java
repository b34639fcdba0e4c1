/*
 * Builds one styled CharSequence piece by piece in a single SpannableStringBuilder. Each append or
 * appendImage first flushes the pending item through applyStyle, so an item and the style setters
 * called after it wait in fields until the next append, appendImage or create. A style set before
 * the first append is cleared by that append without being used.
 */
package com.ralvovex.posboss.common.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;

import com.ralvovex.posboss.AppContext;

/**
 * 富文本拼接
 * Each style set after append(...) applies to the text appended last, e.g.
 * new SpanUtils().append("共").setForegroundColor(grey).append("3").setForegroundColor(blue).create().
 */
public class SpanUtils {
    /**
     * Holds every flushed item with its spans; create returns this same object, so calling create
     * twice gives the same instance.
     */
    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * Pending item: this text, or an image when imageRes is non-zero; both are cleared after each
     * flush.
     */
    private CharSequence text;
    private int imageRes;
    private int imageAlign;
    private int foregroundColor;
    private boolean hasForegroundColor;
    private boolean strikethrough;
    /**
     * -1 means no size; any value from 0 up is applied.
     */
    private int fontSize = -1;
    private boolean fontSizeIsSp;

    public SpanUtils append(CharSequence text) {
        // Flushes the previous item first, so styles set from here on apply only to this text.
        applyStyle();
        this.text = text;
        return this;
    }

    public SpanUtils text(CharSequence text) {
        return append(text);
    }

    /**
     * @param align 0 bottom, 1 baseline, 2 centre (as ImageSpan's alignments)
     */
    public SpanUtils appendImage(int resId, int align) {
        applyStyle();
        this.imageRes = resId;
        this.imageAlign = align;
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        this.foregroundColor = color;
        this.hasForegroundColor = true;
        return this;
    }

    public SpanUtils setColor(int color) {
        return setForegroundColor(color);
    }

    public SpanUtils setStrikethrough() {
        this.strikethrough = true;
        return this;
    }

    /**
     * @param isSp size in sp when true, in px otherwise
     */
    public SpanUtils setFontSize(int size, boolean isSp) {
        this.fontSize = size;
        this.fontSizeIsSp = isSp;
        return this;
    }

    /**
     * Adds the text (or image) appended last, with the styles set for it, to the result.
     */
    public SpanUtils applyStyle() {
        // Taken before appending so the spans cover exactly the new characters.
        int start = builder.length();
        if (imageRes != 0) {
            Drawable drawable = ContextCompat.getDrawable(AppContext.getAppContext(), imageRes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The image needs a character to sit on; the ImageSpan draws the picture in place of
            // this single space.
            builder.append(" ");
            builder.setSpan(new ImageSpan(drawable, imageAlign), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (text != null) {
            builder.append(text);
            int end = builder.length();
            if (hasForegroundColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (strikethrough) {
                builder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (fontSize >= 0) {
                // For example setFontSize(14, true) converts 14 through ScreenUtils.spToPx, while
                // setFontSize(14, false) uses 14 px directly, since AbsoluteSizeSpan(int) takes
                // pixels.
                int px = fontSizeIsSp ? ScreenUtils.spToPx(AppContext.getAppContext(), fontSize) : fontSize;
                builder.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Clearing the pending state keeps colour, strikethrough and size from leaking into the
        // next item, and makes a second call with nothing pending add nothing.
        text = null;
        imageRes = 0;
        hasForegroundColor = false;
        strikethrough = false;
        fontSize = -1;
        return this;
    }

    public SpannableStringBuilder create() {
        applyStyle();
        return builder;
    }

    public SpannableStringBuilder build() {
        return create();
    }
}

// Stand-in for the app's image span: an inline drawable with its vertical alignment and side margins.
package com.yy.appbase.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CustomImageSpan extends ImageSpan {
    public static final int ALIGN_TOP = 1;
    public static final int ALIGN_CENTER = 2;

    private final int align;
    private final int marginLeft;
    private final int marginRight;

    public CustomImageSpan(Drawable drawable, int align, int marginLeft, int marginRight) {
        super(drawable);
        this.align = align;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Rect bounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        return marginLeft + bounds.right + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        int height = drawable.getBounds().bottom;
        int transY;
        if (align == ALIGN_TOP) {
            transY = top;
        } else if (align == ALIGN_CENTER) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            transY = y + (fm.descent + fm.ascent) / 2 - height / 2;
        } else {
            transY = bottom - height;
        }
        canvas.save();
        canvas.translate(x + marginLeft, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

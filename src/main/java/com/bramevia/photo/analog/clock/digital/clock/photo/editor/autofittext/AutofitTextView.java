/*
 * Measures normally, then shrinks a copy of the paint one pixel at a time until the text's width
 * fits inside the width left after compound padding. It measures again only if the size changed.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.autofittext;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size until its text fits its width.
 */
public class AutofitTextView extends TextView {

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width <= 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        String text = getText().toString();
        float size = paint.getTextSize();
        // Stops at 1 px, so a text that never fits still ends the loop; probing on a copied paint
        // leaves the view's own paint untouched until the final size is set.
        while (size > 1 && paint.measureText(text) > width) {
            paint.setTextSize(--size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

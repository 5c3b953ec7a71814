/*
 * Keeps one Paint for all labels. setFont swaps its typeface and forces a full redraw. onDraw
 * first lets KeyboardView draw the keys, then draws each key's label centred in the key with that
 * paint. The keyboard service calls setFont each time its input view starts.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * KeyboardView whose key labels are drawn in the font chosen on the font screen. The layout makes
 * the view's own labels transparent; this draws them again over the keys.
 */
public class KeyKeyboardView extends KeyboardView {

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KeyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // The black shadow keeps the white labels readable over light backgrounds.
        labelPaint.setShadowLayer(3, 0, 0, Color.BLACK);
    }

    public void setFont(Typeface typeface) {
        labelPaint.setTypeface(typeface);
        invalidateAllKeys();
    }

    public Typeface getFont() {
        return labelPaint.getTypeface();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Keyboard keyboard = getKeyboard();
        if (keyboard == null) {
            return;
        }
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.label == null) {
                continue;
            }
            String label = key.label.toString();
            // Only single-character labels follow shift, so longer labels keep their case.
            if (keyboard.isShifted() && label.length() == 1) {
                label = label.toUpperCase();
            }
            // Longer labels get 14sp and single characters 22sp, converted to pixels for this
            // display.
            labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, label.length() > 1 ? 14 : 22, getResources().getDisplayMetrics()));
            // x is the key's centre, because the text is centre-aligned. y places the baseline so
            // the glyph box is centred: ascent is negative, so for a 60px key with ascent -20 and
            // descent 5 the baseline sits (60+20-5)/2 = 37.5px below the key top.
            canvas.drawText(label, getPaddingLeft() + key.x + key.width / 2f,
                    getPaddingTop() + key.y + (key.height - labelPaint.ascent() - labelPaint.descent()) / 2f, labelPaint);
        }
    }
}

/*
 * A text view that switches to the typeface from the nexa.otf asset whenever it is built with an
 * attribute set, as happens on XML inflation. When built with only a context, attrs is null and
 * the view keeps the default typeface. Each constructor calls applyAttrs after the superclass
 * setup.
 */
package com.Ixnezo.blackpinkkeyboardpad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class KeyMetaFont extends AppCompatTextView {

    private static final int[] ATTRS = new int[] { android.R.attr.textSize, android.R.attr.text, android.R.attr.textColor };

    public KeyMetaFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttrs(attrs);
    }

    public KeyMetaFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttrs(attrs);
    }

    public KeyMetaFont(Context context) {
        super(context);
        applyAttrs(null);
    }

    private void applyAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a =
                    getContext().obtainStyledAttributes(attrs, ATTRS);
            // Loads the asset again for every view instance; the styled array is recycled
            // afterwards.
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "nexa.otf");
            setTypeface(tf);
            a.recycle();
        }
    }
}

/*
 * A platform Button that sets its typeface from a font-index attribute in its styled constructors,
 * defaulting to index 1. The one-argument constructor keeps the default typeface.
 */
package ru.pelraro.uikit.view;

import uikitresources.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import ru.pelraro.android_utils.TypeFaceUtil;

public class FontButton extends Button {
    public FontButton(Context context) {
        super(context);
    }

    public void applyFontAttributes(AttributeSet attrs, int defStyle) {
        // defStyle is the default style attribute, so the theme's button style can also supply the
        // font index.
        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.FONT_BUTTON, defStyle, 0);

        int fontIndex = a.getInt(Styleable.FONT_BUTTON_FONT, 1);

        // The asset path is "fonts/" followed by the file name for the index.
        Typeface face = TypeFaceUtil.getTypeface(getContext(), "fonts/" + FontTextView.getFontFileName(fontIndex));
        setTypeface(face);

        a.recycle();
    }

    public FontButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFontAttributes(attrs, defStyleAttr);
    }
}

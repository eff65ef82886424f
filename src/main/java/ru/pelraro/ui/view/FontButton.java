/*
 * A Button that sets its typeface from a font-index styled attribute. The styled constructors map
 * the index to a file name with FontTextView.fontFileName, prefix it with "fonts/" and load it
 * through TypeFaceUtil. The one-argument constructor skips this step and keeps the default
 * typeface.
 */
package ru.pelraro.ui.view;

import uiresources.ChartStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import ru.pelraro.android_utils.TypeFaceUtil;

public class FontButton extends AppCompatButton {

    public FontButton(Context context) {
        super(context);
    }

    public void applyFontAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, ChartStyleable.FONT_BUTTON, defStyle, 0);

        // When the attribute is absent, the index falls back to INTER_REGULAR_TTF's ordinal, which
        // is 1.
        int fontIndex = a.getInt(ChartStyleable.FONT_BUTTON_FONT, Fonts.INTER_REGULAR_TTF.ordinal());

        Typeface face = TypeFaceUtil
                .getTypeface(getContext(), "fonts/" + FontTextView.fontFileName(fontIndex));
        setTypeface(face);

        a.recycle();
    }

    public FontButton(Context context, AttributeSet attrs) {
        // buttonStyle is the default style attribute, so the theme's button style can also supply
        // the font index.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyFontAttributes(attrs, defStyleAttr);
    }

}

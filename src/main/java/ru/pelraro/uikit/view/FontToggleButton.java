/*
 * Toggle button whose typeface comes from an XML font id, mapped to a file name by
 * FontTextView.getFontFileName and loaded from "fonts/". It defaults to Inter-Regular when the
 * attribute is absent.
 */
package ru.pelraro.uikit.view;

import uikit.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatToggleButton;

import ru.pelraro.android_utils.TypeFaceUtil;

public class FontToggleButton extends AppCompatToggleButton {

    public FontToggleButton(Context context) {
        // This constructor calls super directly, so no font attribute is read and the default
        // typeface stays.
        super(context);
    }

    public FontToggleButton(Context context, AttributeSet set) {
        this(context, set, android.R.attr.buttonStyleToggle);
    }

    public FontToggleButton(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        applyFontAttributes(set, defStyle);
    }

    public void applyFontAttributes(AttributeSet set, int defStyle) {
        TypedArray appearance = getContext().obtainStyledAttributes(set, Styleables.FONT_TOGGLE_BUTTON, defStyle, 0);
        int index = appearance.getInt(Styleables.FONT_TOGGLE_BUTTON_FONT_ID, Fonts.INTER_REGULAR_TTF.ordinal());
        String fontFile = FontTextView.getFontFileName(index);
        // Set without a style argument.
        setTypeface(TypeFaceUtil.getTypeface(getContext(), "fonts/" + fontFile));
        appearance.recycle();
    }

}

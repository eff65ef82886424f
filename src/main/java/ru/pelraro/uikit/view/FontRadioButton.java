/*
 * A radio button that, in every constructor, reads a font name string and the platform textStyle,
 * then applies them together as its typeface. Its state restore keeps the text that was set before
 * restoring.
 */
package ru.pelraro.uikit.view;

import uikitresources.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import ru.pelraro.android_utils.TypeFaceUtil;

public class FontRadioButton extends AppCompatRadioButton {

    protected String fontName = null;
    protected int textStyle = Typeface.NORMAL;

    public FontRadioButton(final Context context) {
        // Chains to the two-argument constructor, so readAttributes runs on every construction
        // path.
        this(context, null);
    }

    public FontRadioButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    public FontRadioButton(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
    }

    public void readAttributes(final AttributeSet attrs) {

        final TypedArray a = getContext()
                .obtainStyledAttributes(attrs, Styleable.FONT_RADIO_BUTTON,
                        android.R.attr.radioButtonStyle, 0);

        // Unlike the index-based views, the attribute holds the font file name itself. It is used
        // as is after "fonts/".
        fontName = a.getString(Styleable.FONT_RADIO_BUTTON_FONT);
        a.recycle();

        // Get text style
        final int[] textStyleAttrs = new int[] {
                android.R.attr.textStyle
        };
        // This lookup passes no default style attribute, so a textStyle given only through
        // radioButtonStyle is not picked up. The value falls back to Typeface.NORMAL.
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, textStyleAttrs);
        textStyle = ta.getInt(0, Typeface.NORMAL);
        ta.recycle();

        applyFont();
    }

    protected void applyFont() {
        setFontWithStyle(fontName, textStyle);
    }

    protected void setFontWithStyle(final String name, final int textStyle) {
        // The two-argument setTypeface applies the style on top of the loaded face.
        setTypeface(
                TypeFaceUtil.getTypeface(getContext(), "fonts/" + name),
                textStyle);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The text is captured before the superclass restores state and reapplied afterwards. As a
        // result, any text saved in the state is replaced by the text the button had when the
        // restore began.
        final CharSequence text = getText();
        super.onRestoreInstanceState(state);
        setText(text);
    }
}

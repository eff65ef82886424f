/*
 * A TextView that keeps a font file name and a text style and applies them together as its
 * typeface. readAttributes, called from the styled constructor, resolves the font-index attribute
 * and the platform textStyle. applyFont then loads "fonts/<name>" through TypeFaceUtil. setFont
 * swaps only the name and reapplies it with the stored style. The static fontFileName is also used
 * by other font views to map an index to a file name.
 */
package ru.pelraro.ui.view;

import uiresources.ChartStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.pelraro.android_utils.TypeFaceUtil;

public class FontTextView extends AppCompatTextView {

    /**
     * Holds a file name such as "Inter-Medium.ttf", without the "fonts/" prefix, because
     * setFontWithStyle adds that prefix.
     */
    protected String fontName = null;
    protected int textStyle = Typeface.NORMAL;

    public static String fontFileName(int fontIndex) {
        StringBuilder builder = new StringBuilder();
        // Indices are Fonts ordinals. For example, 2 gives "Inter-Medium.ttf", while -1 or 6 both
        // give "Inter-Regular.ttf".
        if (fontIndex >= 0 && fontIndex < Fonts.values().length) {
            return builder.append(Fonts.values()[fontIndex].getFontName()).append(".").append("ttf").toString();
        }
        return builder.append(Fonts.values()[Fonts.INTER_REGULAR_TTF.ordinal()].getFontName()).append(".").append("ttf").toString();
    }

    public FontTextView(final Context context) {
        // Chains with null attrs, so the defaults apply: Inter-Regular with Typeface.NORMAL.
        this(context, null);
    }

    public FontTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FontTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs, defStyle);
    }

    public void readAttributes(final AttributeSet attrs, final int defStyle) {
        final TypedArray a = getContext()
                .obtainStyledAttributes(attrs, ChartStyleable.FONT_TEXT_VIEW,
                        defStyle, 0);

        final int fontIndex =
                a.getInt(ChartStyleable.FONT_TEXT_VIEW_FONT, Fonts.INTER_REGULAR_TTF.ordinal());

        // Recycled before the second lookup; the index has already been copied out.
        a.recycle();

        fontName = FontTextView.fontFileName(fontIndex);

        // Get text style
        final int[] textStyleAttrs = new int[]{
                android.R.attr.textStyle};
        // This lookup passes no default style attribute, so a textStyle given only through
        // textViewStyle is not picked up. The value falls back to Typeface.NORMAL.
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, textStyleAttrs);
        textStyle = ta.getInt(0, Typeface.NORMAL);
        ta.recycle();

        applyFont();
    }

    protected void applyFont() {
        setFontWithStyle(fontName, textStyle);
    }

    protected void setFontWithStyle(final String name, final int textStyle) {
        // The two-argument setTypeface applies the style on top of the loaded face. If the face
        // lacks that style, TextView may fake bold or italic.
        setTypeface(
                TypeFaceUtil.getTypeface(getContext(), "fonts/" + name),
                textStyle);
    }

    /**
     * face is a bare file name such as "Inter-Bold.ttf". The current textStyle is kept.
     */
    public void setFont(final String face) {
        fontName = face;
        applyFont();
    }
}

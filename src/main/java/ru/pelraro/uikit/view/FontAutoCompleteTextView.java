/*
 * An autocomplete field that inherits the appended DefaultInputFilter from
 * FilteredAutoCompleteTextView. In its styled constructors it sets its typeface from a font-index
 * attribute, mapped to a file name by FontTextView.getFontFileName, prefixed with "fonts/" and
 * loaded through TypeFaceUtil.
 */
package ru.pelraro.uikit.view;

import uikitresources.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import ru.pelraro.android_utils.TypeFaceUtil;

/**
 * It uses the font with index 1 by default if the font was not specified in layout
 */
public class FontAutoCompleteTextView extends FilteredAutoCompleteTextView {

    public FontAutoCompleteTextView(final Context context) {
        this(context, null);
    }

    public FontAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        // autoCompleteTextViewStyle reaches only the superclass. applyFontAttributes does not use
        // it when reading the font index.
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public FontAutoCompleteTextView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);

        applyFontAttributes(attrs);
    }

    public void applyFontAttributes(final AttributeSet attrs) {
        // This form has no default style attribute, so the index comes from the layout attributes,
        // an explicit style or the theme.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.FONT_AUTO_COMPLETE_TEXT_VIEW);

        final int fontIndex = a.getInt(Styleable.FONT_AUTO_COMPLETE_TEXT_VIEW_FONT, 1);

        final Typeface face = TypeFaceUtil.getTypeface(getContext(),
                "fonts/" + FontTextView.getFontFileName(fontIndex));
        setTypeface(face);

        a.recycle();
    }

}

package ru.pelraro.uikit.view;

import uikitresources.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ru.pelraro.android_utils.TypeFaceUtil;

public class FontEditText extends FilteredEditText {
    private final String fontName;

    public FontEditText(final Context context) {
        // Chains to the two-argument constructor, so the font is applied even with null attrs.
        this(context, null);
    }

    public FontEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        fontName = resolveFontName(getContext(), this, attrs);
    }

    /**
     * Always reads with editTextStyle as the default style attribute, regardless of the defStyle
     * given to the constructor.
     */
    public static String resolveFontName(Context context, TextView view, AttributeSet attrs) {
        final TypedArray a = context
                .obtainStyledAttributes(attrs, Styleable.FONT_EDIT_TEXT,
                        android.R.attr.editTextStyle, 0);

        final int fontIndex =
                a.getInt(Styleable.FONT_EDIT_TEXT_FONT, 1);

        final String fontFileName =
                "fonts/" + FontTextView.getFontFileName(fontIndex);
        final Typeface face = TypeFaceUtil.getTypeface(context, fontFileName);
        view.setTypeface(face);

        a.recycle();
        return fontFileName;
    }

    public FontEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        fontName = resolveFontName(getContext(), this, attrs);
    }
}

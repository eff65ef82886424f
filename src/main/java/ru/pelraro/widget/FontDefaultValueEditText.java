/*
 * An edit text with the DefaultValueEditText behavior that additionally applies a font resolved by
 * FontEditText.resolveFontName from the same XML attributes once the superclass is built.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.util.AttributeSet;

import ru.pelraro.uikit.view.FontEditText;

public class FontDefaultValueEditText extends DefaultValueEditText {

    public FontDefaultValueEditText(Context context) {
        this(context, null);
    }

    public FontDefaultValueEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        FontEditText.resolveFontName(getContext(), this, attrs);
    }
}

package ru.pelraro.uikit.view;

import uikitresources.Styleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.roomorama.caldroid.CellView;

import ru.pelraro.android_utils.TypeFaceUtil;

public class FontCellView extends CellView {

    public FontCellView(final Context context) {
        this(context, null);
    }

    public FontCellView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public static String applyFont(Context context, TextView view, AttributeSet attrs){
        // This public overload uses editTextStyle as the default style attribute, whatever kind of
        // view is passed in.
        return applyFont(context, view, attrs, android.R.attr.editTextStyle);
    }

    private static String applyFont(Context context, TextView view, AttributeSet attrs,
                                    int defStyle){
        final TypedArray a = context
                .obtainStyledAttributes(attrs, Styleable.FONT_CELL_VIEW,
                        defStyle, 0);

        final int fontIndex =
                a.getInt(Styleable.FONT_CELL_VIEW_FONT, 1);

        final String fontFileName =
                "fonts/" + FontTextView.getFontFileName(fontIndex);
        Typeface face = TypeFaceUtil.getTypeface(context, fontFileName);
        view.setTypeface(face);

        a.recycle();
        // The returned path keeps the "fonts/" prefix, so callers can load the same asset again.
        return fontFileName;
    }
    public FontCellView(final Context context, final AttributeSet attrs,
                        final int defStyle) {
        super(context, attrs, defStyle);

        // Every constructor chains here, so each instance gets its font with the defStyle that was
        // passed in.
        applyFont(getContext(), this, attrs, defStyle);
    }
}

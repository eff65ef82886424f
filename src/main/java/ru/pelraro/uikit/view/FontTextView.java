/*
 * Text view that loads its typeface from a "fonts/" path, chosen either by an integer font id from
 * XML or by a file name at runtime, and can optionally resize its height to fit its lines.
 * Construction reads the font id and textStyle, turns the id into a ".ttf" file name through the
 * Fonts enum, then applies both. The file name and the style are stored in fields, so a later
 * setFont keeps the style read from XML.
 */
package ru.pelraro.uikit.view;

import uikit.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ru.pelraro.android_utils.TypeFaceUtil;

public class FontTextView extends AppCompatTextView {

    protected String fontFileName = null;
    protected int textStyle = Typeface.NORMAL;

    private boolean useMultilineHeightComputing = false;

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet set) {
        this(context, set, android.R.attr.textViewStyle);
    }

    public FontTextView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        readStyleAttributes(set, defStyle);
    }

    /**
     * Maps an index into Fonts to "<name>.ttf". Any id outside 0..5, such as -1 or 6, falls back
     * to Inter-Regular, so a bad XML value never throws here.
     */
    public static String getFontFileName(int id) {
        StringBuilder builder = new StringBuilder();
        if (id >= 0 && id < Fonts.values().length) {
            return builder.append(Fonts.values()[id].getFontName()).append(".").append("ttf").toString();
        }
        return builder.append(Fonts.values()[Fonts.INTER_REGULAR_TTF.ordinal()].getFontName()).append(".").append("ttf").toString();
    }

    public void readStyleAttributes(AttributeSet set, int defStyle) {
        // This TypedArray is recycled once the font id is read, like the style array below.
        TypedArray appearance = getContext().obtainStyledAttributes(set, Styleables.FONT_TEXT_VIEW, defStyle, 0);
        // An absent attribute gives Inter-Regular's ordinal, 1.
        int index = appearance.getInt(Styleables.FONT_TEXT_VIEW_FONT_ID, Fonts.INTER_REGULAR_TTF.ordinal());
        appearance.recycle();
        this.fontFileName = getFontFileName(index);

        int[] attrsToRead = {android.R.attr.textStyle};
        // This overload passes no defStyle, so a style supplied through defStyle cannot set
        // textStyle here.
        TypedArray styleAttrs = getContext().obtainStyledAttributes(set, attrsToRead);
        this.textStyle = styleAttrs.getInt(0, Typeface.NORMAL);
        styleAttrs.recycle();
        applyFont();
    }

    protected void applyFont() {
        applyTypeface(this.fontFileName, this.textStyle);
    }

    protected void applyTypeface(String fontFile, int style) {
        // A non-zero style may be synthesized by TextView, as fake bold or skew, when the loaded
        // file lacks it.
        this.setTypeface(TypeFaceUtil.getTypeface(this.getContext(), "fonts/" + fontFile), style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, 3 lines at a 20px line height set the height to 60px, with padding not
        // counted. The flag is only checked on a size change, so it must be set before the next
        // layout.
        if (useMultilineHeightComputing) {
            setHeight(getLineCount() * getLineHeight());
        }
    }

    /**
     * Expects a file name relative to "fonts/" that includes the extension.
     */
    public void setFont(String fontFileName) {
        this.fontFileName = fontFileName;
        applyFont();
    }

    public void setUseMultilineHeightComputing(boolean useMultilineHeightComputing) {
        this.useMultilineHeightComputing = useMultilineHeightComputing;
    }

}

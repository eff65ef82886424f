/*
 * Text view that switches between two preloaded typefaces and text styles according to a
 * highlighted flag, and exposes the flag as an extra drawable state for selectors.
 * initFromAttributes loads both typefaces once from XML font ids, reads both styles and the
 * initial flag, then calls setHighlighted. That call applies the matching typeface and refreshes
 * the drawable state, which reaches onCreateDrawableState.
 */
package ru.pelraro.uikit.view;

import uikit.StateAttributes;
import uikit.Styleables;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import ru.pelraro.android_utils.TypeFaceUtil;

public class HighlightedTextView extends AppCompatTextView {

    private boolean highlighted = false;
    private int activeTextStyle = Typeface.NORMAL;
    private int inactiveTextStyle = Typeface.NORMAL;
    private Typeface activeTypeface;
    private Typeface inactiveTypeface;

    public HighlightedTextView(Context context) {
        this(context, null);
    }

    public HighlightedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighlightedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    /**
     * An id of -1 yields null, and setTypeface(null, style) then uses the platform default font in
     * that style. Other out-of-range ids fall back to Inter-Regular via getFontFileName.
     */
    private Typeface loadTypeface(int typeface) {
        Typeface tf = null;
        if (typeface != -1) {
            String fontFile = FontTextView.getFontFileName(typeface);
            tf = TypeFaceUtil.getTypeface(getContext(), "fonts/" + fontFile);
        }
        return tf;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        setTypeface(highlighted);
        refreshDrawableState();
    }

    public void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, Styleables.HIGHLIGHTED_TEXT_VIEW);
        // The defaults are Inter-Medium when active and Inter-Regular when inactive.
        int activeTypefaceId = array.getInt(Styleables.HIGHLIGHTED_ACTIVE_TYPEFACE, Fonts.INTER_MEDIUM_TTF.ordinal());
        this.activeTypeface = loadTypeface(activeTypefaceId);
        int inactiveTypefaceId = array.getInt(Styleables.HIGHLIGHTED_INACTIVE_TYPEFACE, Fonts.INTER_REGULAR_TTF.ordinal());
        this.inactiveTypeface = loadTypeface(inactiveTypefaceId);
        activeTextStyle = array.getInt(Styleables.HIGHLIGHTED_ACTIVE_TEXT_STYLE, Typeface.NORMAL);
        inactiveTextStyle = array.getInt(Styleables.HIGHLIGHTED_INACTIVE_TEXT_STYLE, Typeface.NORMAL);
        // This must come after both typefaces and styles are assigned, because setHighlighted
        // applies them immediately.
        setHighlighted(array.getBoolean(Styleables.HIGHLIGHTED, false));
        array.recycle();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one slot for the highlighted state. Without the +1, mergeDrawableStates would
        // have no free room in the array.
        final int[] drawableState = super.onCreateDrawableState(
                extraSpace + 1);
        if (highlighted) {
            View.mergeDrawableStates(drawableState, new int[]{StateAttributes.HIGHLIGHTED});
        }
        return drawableState;
    }

    protected void setTypeface(boolean highlighted) {
        if (highlighted) {
            setTypeface(activeTypeface, activeTextStyle);
        } else {
            setTypeface(inactiveTypeface, inactiveTextStyle);
        }
    }
}

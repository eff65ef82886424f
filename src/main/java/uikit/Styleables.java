package uikit;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class Styleables {
    private Styleables() {
    }

    public static final int[] FONT_TEXT_VIEW = R.styleable.FontTextView;
    public static final int[] RECYCLING_IMAGE_VIEW = R.styleable.RecyclingImageView;
    public static final int[] FONT_TOGGLE_BUTTON = R.styleable.FontToggleButton;
    public static final int[] HIGHLIGHTED_TEXT_VIEW = R.styleable.HighlightedTextView;
    public static final int FONT_TEXT_VIEW_FONT_ID = R.styleable.FontTextView_fontId;
    public static final int RECYCLING_IMAGE_VIEW_RECYCLE_ENABLED = R.styleable.RecyclingImageView_recycleEnabled;
    public static final int FONT_TOGGLE_BUTTON_FONT_ID = R.styleable.FontToggleButton_fontId;
    public static final int HIGHLIGHTED_ACTIVE_TYPEFACE = R.styleable.HighlightedTextView_highlightedActiveTypeface;
    public static final int HIGHLIGHTED_INACTIVE_TYPEFACE = R.styleable.HighlightedTextView_highlightedInactiveTypeface;
    public static final int HIGHLIGHTED_ACTIVE_TEXT_STYLE = R.styleable.HighlightedTextView_highlightedActiveTextStyle;
    public static final int HIGHLIGHTED_INACTIVE_TEXT_STYLE = R.styleable.HighlightedTextView_highlightedInactiveTextStyle;
    public static final int HIGHLIGHTED = R.styleable.HighlightedTextView_highlighted;
}

package uiresources;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class ChartStyleable {
    private ChartStyleable() {
    }

    public static final int[] FONT_BUTTON = R.styleable.FontButton;
    public static final int[] FONT_CELL_VIEW = R.styleable.FontCellView;
    public static final int[] FONT_TEXT_VIEW = R.styleable.FontTextView;
    public static final int[] FADABLE_LAYOUT = R.styleable.FadableLayout;
    public static final int FONT_BUTTON_FONT = R.styleable.FontButton_font;
    public static final int FONT_CELL_VIEW_FONT = R.styleable.FontCellView_font;
    public static final int FONT_TEXT_VIEW_FONT = R.styleable.FontTextView_font;
    public static final int FADABLE_LAYOUT_FADE_MODE = R.styleable.FadableLayout_fadeMode;
}

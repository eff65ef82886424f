package uikitresources;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class Styleable {
    private Styleable() {
    }

    public static final int[] FONT_BUTTON = R.styleable.FontButton;
    public static final int[] FONT_CELL_VIEW = R.styleable.FontCellView;
    public static final int[] FONT_RADIO_BUTTON = R.styleable.FontRadioButton;
    public static final int[] CHECKABLE_IMAGE_VIEW = R.styleable.CheckableImageView;
    public static final int[] FONT_AUTO_COMPLETE_TEXT_VIEW = R.styleable.FontAutoCompleteTextView;
    public static final int[] FONT_EDIT_TEXT = R.styleable.FontEditText;
    public static final int[] FADABLE_LAYOUT = R.styleable.FadableLayout;
    public static final int[] FLEX_FRAME_LAYOUT = R.styleable.FlexFrameLayout;
    public static final int[] IndeterminateProgressBar = R.styleable.IndeterminateProgressBar;
    public static final int FONT_BUTTON_FONT = R.styleable.FontButton_font;
    public static final int FONT_CELL_VIEW_FONT = R.styleable.FontCellView_font;
    public static final int FONT_RADIO_BUTTON_FONT = R.styleable.FontRadioButton_font;
    public static final int CHECKABLE_IMAGE_VIEW_DRAWABLE = R.styleable.CheckableImageView_drawable;
    public static final int FONT_AUTO_COMPLETE_TEXT_VIEW_FONT = R.styleable.FontAutoCompleteTextView_font;
    public static final int FONT_EDIT_TEXT_FONT = R.styleable.FontEditText_font;
    public static final int FADABLE_LAYOUT_FADE_MODE = R.styleable.FadableLayout_fadeMode;
    public static final int FLEX_FRAME_LAYOUT_SPACING = R.styleable.FlexFrameLayout_spacing;
    public static final int FLEX_FRAME_LAYOUT_VERTICAL_SPACING = R.styleable.FlexFrameLayout_verticalSpacing;
    public static final int IndeterminateProgressBar_backgroundColor = R.styleable.IndeterminateProgressBar_backgroundColor;
    public static final int IndeterminateProgressBar_middleColor1 = R.styleable.IndeterminateProgressBar_middleColor1;
    public static final int IndeterminateProgressBar_middleColor2 = R.styleable.IndeterminateProgressBar_middleColor2;
    public static final int IndeterminateProgressBar_cycleColor = R.styleable.IndeterminateProgressBar_cycleColor;
}

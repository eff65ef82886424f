package uikit;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class StyleableAttrs {
    private StyleableAttrs() {
    }

    public static final int[] TINTABLE_ATTRS = R.styleable.TintableImageView;
    public static final int TINT_COLOR = R.styleable.TintableImageView_tintColor;
    public static final int[] BUY_BUTTON_ATTRS = R.styleable.CloudBuyButtonView;
    public static final int MAIN_TEXT = R.styleable.CloudBuyButtonView_mainText;
    public static final int MAIN_TEXT_STYLE = R.styleable.CloudBuyButtonView_mainTextStyle;
    public static final int DESCRIPTION_TEXT = R.styleable.CloudBuyButtonView_descriptionText;
    public static final int DESCRIPTION_TEXT_STYLE = R.styleable.CloudBuyButtonView_descriptionTextStyle;
    public static final int TEXT_COLOR = R.styleable.CloudBuyButtonView_textColor;
    public static final int[] PROGRESS_AREA_ATTRS = R.styleable.CloudProgressAreaView;
    public static final int PROGRESS_STYLE_TYPE = R.styleable.CloudProgressAreaView_progressStyleType;
    public static final int PROGRESS_SIZE = R.styleable.CloudProgressAreaView_progressSize;
}

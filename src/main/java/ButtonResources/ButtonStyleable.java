package ButtonResources;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class ButtonStyleable {
    private ButtonStyleable() {
    }

    public static final int[] HighlightedButton = R.styleable.HighlightedButton;
    public static final int HighlightedButton_font_highlighted = R.styleable.HighlightedButton_font_highlighted;
    public static final int HighlightedButton_font_regular = R.styleable.HighlightedButton_font_regular;
    public static final int HighlightedButton_style_highlighted = R.styleable.HighlightedButton_style_highlighted;
    public static final int HighlightedButton_style_regular = R.styleable.HighlightedButton_style_regular;
    public static final int HighlightedButton_highlighted = R.styleable.HighlightedButton_highlighted;
}

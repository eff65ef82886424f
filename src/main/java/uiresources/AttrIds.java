package uiresources;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class AttrIds {
    private AttrIds() {
    }

    public static final int link_color_new = R.attr.link_color_new;
    public static final int link_color = R.attr.link_color;
    public static final int terms_text_color = R.attr.terms_text_color;
    public static final int title_text_style = R.attr.titleTextStyle;
    public static final int subtitle_text_style = R.attr.subtitleTextStyle;
    public static final int terms_text_style = R.attr.terms_text_style;
}

package themeresources;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class AttrIds {
    private AttrIds() {
    }

    public static final int titleTextAppearance = R.attr.titleTextAppearance;
    public static final int subtitleTextAppearance = R.attr.subtitleTextAppearance;
    public static final int legalNotesTextAppearance = R.attr.legalNotesTextAppearance;
    public static final int termsLinkColorNew = R.attr.termsLinkColorNew;
    public static final int termsLinkColor = R.attr.termsLinkColor;
}

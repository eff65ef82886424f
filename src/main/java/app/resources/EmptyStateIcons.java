package app.resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class EmptyStateIcons {
    private EmptyStateIcons() {
    }

    public static final int defaultIcon = R.drawable.defaultIcon;
    public static final int fallbackIcon = R.drawable.fallbackIcon;
    public static final int wordIcon = R.drawable.wordIcon;
    public static final int excelIcon = R.drawable.excelIcon;
    public static final int presentationIcon = R.drawable.presentationIcon;
    public static final int pdfIcon = R.drawable.pdfIcon;
    public static final int imageIcon = R.drawable.imageIcon;
    public static final int videoIcon = R.drawable.videoIcon;
    public static final int audioIcon = R.drawable.audioIcon;
    public static final int emailIcon = R.drawable.emailIcon;
    public static final int calendarIcon = R.drawable.calendarIcon;
    public static final int linkIcon = R.drawable.linkIcon;
    public static final int textIcon = R.drawable.textIcon;
    public static final int codeIcon = R.drawable.codeIcon;
    public static final int archiveIcon = R.drawable.archiveIcon;
    public static final int ebookIcon = R.drawable.ebookIcon;
    public static final int photoshopIcon = R.drawable.photoshopIcon;
    public static final int generalIcon = R.drawable.generalIcon;
}

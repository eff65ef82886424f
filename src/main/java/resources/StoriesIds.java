package resources;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class StoriesIds {
    private StoriesIds() {
    }

    public static final int iconImage = R.id.iconImage;
    public static final int titleText = R.id.titleText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int contentLayout = R.id.contentLayout;
    public static final int arrowImage = R.id.arrowImage;
    public static final int mainLayout = R.id.mainLayout;
    public static final int badgeImage = R.id.badgeImage;
    public static final int headerText = R.id.headerText;
    public static final int actionText = R.id.actionText;
    public static final int footerText = R.id.footerText;
    public static final int errorArea = R.id.errorArea;
    public static final int progressArea = R.id.progressArea;
    public static final int overlayView = R.id.overlayView;
    public static final int progressBar = R.id.progressBar;
    public static final int bottomLayout = R.id.bottomLayout;
}

package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Drawables {
    private Drawables() {
    }

    public static final int bestDuplicateBadge = R.drawable.bestDuplicateBadge;
    public static final int FWand = R.drawable.FWand;
    public static final int toolbarIconBackground = R.drawable.toolbarIconBackground;
    public static final int child_no_parent_image = R.drawable.child_no_parent_image;
    public static final int back_icon = R.drawable.back_icon;
    public static final int calendar = R.drawable.calendar;
    public static final int icBack = R.drawable.ic_back;
    public static final int icMailLogo = R.drawable.ic_mail_logo;
    public static final int toolbarIcon = R.drawable.toolbarIcon;
    public static final int yandexHelpImage = R.drawable.yandexHelpImage;
    public static final int topBarImage = R.drawable.topBarImage;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int bulletIconFirst = R.drawable.bulletIconFirst;
    public static final int bulletIconSecond = R.drawable.bulletIconSecond;
    public static final int bulletIconThird = R.drawable.bulletIconThird;
    public static final int warningIcon = R.drawable.warningIcon;
    public static final int phoneIcon = R.drawable.phoneIcon;
    public static final int emailIcon = R.drawable.emailIcon;
    public static final int close = R.drawable.close;
    public static final int shareVk = R.drawable.shareVk;
    public static final int delete = R.drawable.delete;
    public static final int publicFileImage = R.drawable.publicFileImage;
    public static final int locationButtonBackgroundDark = R.drawable.locationButtonBackgroundDark;
    public static final int locationButtonBackgroundLight = R.drawable.locationButtonBackgroundLight;
    public static final int locationFollowDark = R.drawable.locationFollowDark;
    public static final int locationFollowLight = R.drawable.locationFollowLight;
    public static final int locationCompassDark = R.drawable.locationCompassDark;
    public static final int locationCompassLight = R.drawable.locationCompassLight;
    public static final int locationDefaultDark = R.drawable.locationDefaultDark;
    public static final int locationDefaultLight = R.drawable.locationDefaultLight;
}

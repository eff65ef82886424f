package resources;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class AppIds {
    private AppIds() {
    }

    public static final int accountListLogo = R.drawable.accountListLogo;
    public static final int phoneAccountIcon = R.drawable.phoneAccountIcon;
    public static final int createAccountIcon = R.drawable.createAccountIcon;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int accountItemTrailingIcon = R.drawable.accountItemTrailingIcon;
    public static final int esiaIcon = R.drawable.esiaIcon;
    public static final int okIcon = R.drawable.ok_icon;
    public static final int yandexIcon = R.drawable.yandexIcon;
    public static final int toolbarIcon = R.drawable.toolbarIcon;
    public static final int calendar = R.drawable.calendar;
    public static final int snackbar_warning_icon = R.drawable.snackbar_warning_icon;
    public static final int shield_logo = R.drawable.shield_logo;
    public static final int shield_outline = R.drawable.shield_outline;
    public static final int backIcon = R.drawable.backIcon;
    public static final int navigationIcon = R.drawable.navigationIcon;
    public static final int loginIcon = R.drawable.loginIcon;
    public static final int secondaryLoginIcon = R.drawable.secondaryLoginIcon;
    public static final int loginLogo = R.drawable.loginLogo;
    public static final int toolbarFirstIcon = R.drawable.toolbarFirstIcon;
    public static final int toolbarSecondIcon = R.drawable.toolbarSecondIcon;
    public static final int logo = R.drawable.logo;
    public static final int project_logo = R.drawable.project_logo;
    public static final int gmailIcon = R.drawable.gmailIcon;
    public static final int px16 = R.id.px16;
}

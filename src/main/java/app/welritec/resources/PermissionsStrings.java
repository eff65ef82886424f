package app.welritec.resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class PermissionsStrings {
    private PermissionsStrings() {
    }

    public static final int grantPermissionButtonText = R.string.grantPermissionButtonText;
    public static final int descriptionButtonText = R.string.descriptionButtonText;
    public static final int batteryPermissionTitle = R.string.batteryPermissionTitle;
    public static final int batteryPermissionDescription = R.string.batteryPermissionDescription;
    public static final int mediaPermissionTitle = R.string.mediaPermissionTitle;
    public static final int mediaPermissionDescription = R.string.mediaPermissionDescription;
    public static final int notificationsPermissionTitle = R.string.notificationsPermissionTitle;
    public static final int notificationsPermissionDescription = R.string.notificationsPermissionDescription;
    public static final int goToPermissionsButton = R.string.goToPermissionsButton;
    public static final int autouploadRationaleTitle = R.string.autouploadRationaleTitle;
    public static final int autouploadRationaleDescription = R.string.autouploadRationaleDescription;
    public static final int rationaleConfirm = R.string.rationaleConfirm;
    public static final int rationaleDismiss = R.string.rationaleDismiss;
    public static final int notificationsRationaleTitle = R.string.notificationsRationaleTitle;
    public static final int notificationsRationaleDescription = R.string.notificationsRationaleDescription;
}

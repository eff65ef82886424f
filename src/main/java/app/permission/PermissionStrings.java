package app.permission;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class PermissionStrings {
    private PermissionStrings() {
    }

    public static final int flashlight_permission_text = R.string.flashlight_permission_text;
    public static final int appRuStoreDate = R.string.appRuStoreDate;
    public static final int phonePermissionDescription = R.string.phonePermissionDescription;
    public static final int phonePermissionRationale = R.string.phonePermissionRationale;
    public static final int phonePermissionTitle = R.string.phonePermissionTitle;
    public static final int phonePermissionText = R.string.phonePermissionText;
}

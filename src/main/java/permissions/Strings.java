package permissions;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int title_not_notification_permission_rationale = R.string.title_not_notification_permission_rationale;
    public static final int message_not_notification_permission_rationale = R.string.message_not_notification_permission_rationale;
    public static final int title_notification_permission_go_to_settings = R.string.title_notification_permission_go_to_settings;
    public static final int title_notification_permission_close = R.string.title_notification_permission_close;
    public static final int title_camera_permissions_required = R.string.title_camera_permissions_required;
    public static final int message_camera_permissions_required = R.string.message_camera_permissions_required;
    public static final int title_camera_permissions_go_to_settings = R.string.title_camera_permissions_go_to_settings;
    public static final int title_camera_permissions_close = R.string.title_camera_permissions_close;
    public static final int title_storage_change_access_failure = R.string.title_storage_change_access_failure;
    public static final int message_storage_change_access = R.string.message_storage_change_access;
    public static final int title_storage_change_access = R.string.title_storage_change_access;
    public static final int title_storage_change_access_deny = R.string.title_storage_change_access_deny;
    public static final int title_manage_external_storage_required = R.string.title_manage_external_storage_required;
    public static final int message_manage_external_storage_required = R.string.message_manage_external_storage_required;
    public static final int title_manage_external_storage_go_to_settings = R.string.title_manage_external_storage_go_to_settings;
    public static final int title_manage_external_storage_close = R.string.title_manage_external_storage_close;
}

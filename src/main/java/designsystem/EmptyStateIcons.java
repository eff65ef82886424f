package designsystem;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class EmptyStateIcons {
    private EmptyStateIcons() {
    }

    public static final int videoBadge = R.drawable.videoBadge;
    public static final int counterBadge = R.drawable.counterBadge;
    public static final int ic_folder_camera_upload_grid = R.drawable.ic_folder_camera_upload_grid;
    public static final int ic_folder_camera_upload_list = R.drawable.ic_folder_camera_upload_list;
    public static final int ic_folder_telegram_grid = R.drawable.ic_folder_telegram_grid;
    public static final int ic_folder_telegram_list = R.drawable.ic_folder_telegram_list;
    public static final int ic_folder_mail_attaches_grid = R.drawable.ic_folder_mail_attaches_grid;
    public static final int ic_folder_mail_attaches_list = R.drawable.ic_folder_mail_attaches_list;
    public static final int ic_folder_family_grid = R.drawable.ic_folder_family_grid;
    public static final int ic_folder_family_list = R.drawable.ic_folder_family_list;
    public static final int ic_folder_shared_grid = R.drawable.ic_folder_shared_grid;
    public static final int ic_folder_shared_list = R.drawable.ic_folder_shared_list;
    public static final int ic_folder_grid = R.drawable.ic_folder_grid;
    public static final int ic_folder_list = R.drawable.ic_folder_list;
}

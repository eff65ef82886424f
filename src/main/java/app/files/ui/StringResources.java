package app.files.ui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringResources {
    private StringResources() {
    }

    public static final int your_files = R.string.your_files;
    public static final int files_are_convenient = R.string.files_are_convenient;
    public static final int access_from_all_devices = R.string.access_from_all_devices;
    public static final int sync_cloud_to_save_time = R.string.sync_cloud_to_save_time;
    public static final int share_anything = R.string.share_anything;
    public static final int collect_all_files = R.string.collect_all_files;
    public static final int welcome_back = R.string.welcome_back;
    public static final int save_usual_file_and_transfer = R.string.save_usual_file_and_transfer;
    public static final int go_to_root = R.string.go_to_root;
}

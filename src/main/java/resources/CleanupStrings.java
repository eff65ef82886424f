package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CleanupStrings {
    private CleanupStrings() {
    }

    public static final int autoUploadTitle = R.string.autoUploadTitle;
    public static final int autoUploadDescription = R.string.autoUploadDescription;
    public static final int autoUploadButton = R.string.autoUploadButton;
    public static final int video_description = R.string.video_description;
    public static final int photo_description = R.string.photo_description;
    public static final int checkbox_selected_description = R.string.checkbox_selected_description;
    public static final int checkbox_not_selected_description = R.string.checkbox_not_selected_description;
    public static final int video_icon_description = R.string.video_icon_description;
}

package resources;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class PluralResources {
    private PluralResources() {
    }

    public static final int deleteDialogText = R.plurals.deleteDialogText;
    public static final int filesTrashedMessage = R.plurals.filesTrashedMessage;
    public static final int selectedFilesAddedMessage = R.plurals.selectedFilesAddedMessage;
}

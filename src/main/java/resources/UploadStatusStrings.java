package resources;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class UploadStatusStrings {
    private UploadStatusStrings() {
    }

    public static final int dualButtonSubtitle = R.plurals.dualButtonSubtitle;
    public static final int progressButtonSubtitle = R.plurals.progressButtonSubtitle;
    public static final int singleButtonSubtitle = R.plurals.singleButtonSubtitle;
}

package ids;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class CloudUploadUiIds {
    private CloudUploadUiIds() {
    }

    public static final int CAPTION_ID = R.plurals.CAPTION_ID;
    public static final int SUBTITLE_ID = R.plurals.SUBTITLE_ID;
    public static final int TITLE_ID = R.plurals.TITLE_ID;
}

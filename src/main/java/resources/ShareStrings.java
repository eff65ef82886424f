package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ShareStrings {
    private ShareStrings() {
    }

    public static final int shareLogsTitle = R.string.shareLogsTitle;
}

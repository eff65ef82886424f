package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ImproveStrings {
    private ImproveStrings() {
    }

    public static final int tooltip_title = R.string.tooltip_title;
    public static final int tooltip_text = R.string.tooltip_text;
    public static final int error_unsupported_file = R.string.error_unsupported_file;
    public static final int error_file_too_big = R.string.error_file_too_big;
    public static final int error_no_internet = R.string.error_no_internet;
    public static final int error_common = R.string.error_common;
}

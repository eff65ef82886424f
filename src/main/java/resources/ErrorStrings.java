package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ErrorStrings {
    private ErrorStrings() {
    }

    public static final int title = R.string.title;
    public static final int description = R.string.description;
    public static final int action = R.string.action;
    public static final int cancelled = R.string.cancelled;
    public static final int failed = R.string.failed;
    public static final int unknownLink = R.string.unknownLink;
}

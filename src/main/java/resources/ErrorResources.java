package resources;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ErrorResources {
    private ErrorResources() {
    }

    public static final int title = R.string.title;
    public static final int message = R.string.message;
    public static final int errorImage = R.drawable.errorImage;
    public static final int errorTitle = R.string.error_title;
}

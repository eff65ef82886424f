package cleanup;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CleanupStrings {
    private CleanupStrings() {
    }

    public static final int title = R.string.title;
    public static final int subtitle = R.string.subtitle;
    public static final int buttonText = R.string.button_text;
    public static final int description = R.string.description;
    public static final int previewText = R.string.previewText;
}

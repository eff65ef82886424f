package ids;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int parentItemIconDescription = R.string.parentItemIconDescription;
    public static final int buttonText = R.string.button_text;
    public static final int supportText = R.string.supportText;
    public static final int primaryButtonLabel = R.string.primaryButtonLabel;
    public static final int secondaryButtonLabel = R.string.secondaryButtonLabel;
    public static final int oneTimeCodeTitle = R.string.oneTimeCodeTitle;
}

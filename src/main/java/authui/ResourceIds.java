package authui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int sheetMessageText = R.string.sheetMessageText;
    public static final int sheetTitle = R.string.sheetTitle;
    public static final int primaryButtonText = R.string.primaryButtonText;
    public static final int secondaryButtonText = R.string.secondaryButtonText;
    public static final int iconDescription = R.string.iconDescription;
    public static final int modalMessageText = R.string.modalMessageText;
    public static final int continueButtonText = R.string.continueButtonText;
}

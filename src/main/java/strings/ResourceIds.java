package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int phoneVerifyMessage = R.string.phoneVerifyMessage;
    public static final int unbindSuccessTitle = R.string.unbindSuccessTitle;
    public static final int unbindSuccessDescription = R.string.unbindSuccessDescription;
    public static final int unbindSuccessButton = R.string.unbindSuccessButton;
    public static final int confirmSuccessTitle = R.string.confirmSuccessTitle;
    public static final int confirmSuccessDescription = R.string.confirmSuccessDescription;
    public static final int confirmSuccessButton = R.string.confirmSuccessButton;
}

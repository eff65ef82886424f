package res;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class TinderCleanupStringIds {
    private TinderCleanupStringIds() {
    }

    public static final int intermediateDescription = R.string.intermediateDescription;
    public static final int continueButton = R.string.continueButton;
    public static final int openCartButton = R.string.openCartButton;
}

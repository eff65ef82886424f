package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class MigrationStringIds {
    private MigrationStringIds() {
    }

    public static final int waitingTitle = R.string.waitingTitle;
    public static final int waitingAction = R.string.waitingAction;
    public static final int notEnoughQuotaPddTitle = R.string.notEnoughQuotaPddTitle;
    public static final int notEnoughQuotaTitle = R.string.notEnoughQuotaTitle;
    public static final int checkoutButton = R.string.checkoutButton;
}

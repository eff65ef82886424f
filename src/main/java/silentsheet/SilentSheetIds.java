package silentsheet;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class SilentSheetIds {
    private SilentSheetIds() {
    }

    public static final int toolbar = R.id.toolbar;
    public static final int avatarContainer = R.id.avatarContainer;
    public static final int nameText = R.id.nameText;
    public static final int infoText = R.id.infoText;
    public static final int mailPassButton = R.id.mailPassButton;
    public static final int continueButton = R.id.continue_button;
}

package team.vk.cloud.vpn.detect.ui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ModalStrings {
    private ModalStrings() {
    }

    public static final int snackbarTitle = R.string.snackbarTitle;
    public static final int snackbarBody = R.string.snackbarBody;
    public static final int snackbarButton = R.string.snackbarButton;
    public static final int modalTitle = R.string.modalTitle;
    public static final int modalBody = R.string.modalBody;
    public static final int modalButton = R.string.modalButton;
}

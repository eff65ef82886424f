package modalres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ModalIds {
    private ModalIds() {
    }

    public static final int actionButtons = R.id.actionButtons;
}

package resids;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int modal_auth_dialog = R.style.modal_auth_dialog;
}

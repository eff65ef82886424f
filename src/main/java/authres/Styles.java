package authres;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class Styles {
    private Styles() {
    }

    public static final int bottomSheet = R.style.bottomSheet;
}

package values;

import ru.pelraro.cloud.R;

/** Booleans of the app, by the names its code uses. */
public final class BoolResources {
    private BoolResources() {
    }

    public static final int isBigScreen = R.bool.isBigScreen;
}

package res;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class Dimen {
    private Dimen() {
    }

    public static final int logoElevation = R.dimen.logoElevation;
}

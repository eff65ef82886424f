package lego;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class LegoDimens {
    private LegoDimens() {
    }

    public static final int mdcomponents_spacing_s = R.dimen.mdcomponents_spacing_s;
}

package themeres;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class Dimens {
    private Dimens() {
    }

    public static final int colorAccent = R.attr.colorAccent;
}

package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ErrorDrawables {
    private ErrorDrawables() {
    }

    public static final int illustration = R.drawable.illustration;
}

package illustrations;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CleanupIllustrations {
    private CleanupIllustrations() {
    }

    public static final int success = R.drawable.success;
}

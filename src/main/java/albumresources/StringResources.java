package albumresources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringResources {
    private StringResources() {
    }

    public static final int undo = R.string.undo;
}

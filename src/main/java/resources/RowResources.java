package resources;

import ru.pelraro.cloud.R;

/** Integers of the app, by the names its code uses. */
public final class RowResources {
    private RowResources() {
    }

    public static final int maxRowCount = R.integer.maxRowCount;
}

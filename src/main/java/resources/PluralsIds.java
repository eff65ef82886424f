package resources;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class PluralsIds {
    private PluralsIds() {
    }

    public static final int filesCount = R.plurals.files_count;
}

package resources;

import ru.pelraro.cloud.R;

/** Integers of the app, by the names its code uses. */
public final class ColorIds {
    private ColorIds() {
    }

    public static final int face_counter = R.integer.face_counter;
}

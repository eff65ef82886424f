package resources;

import ru.pelraro.cloud.R;

/** Integers of the app, by the names its code uses. */
public final class Integers {
    private Integers() {
    }

    public static final int faceCounter = R.integer.face_counter;
    public static final int faceNameMaxLines = R.integer.faceNameMaxLines;
}

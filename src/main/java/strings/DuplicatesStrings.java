package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class DuplicatesStrings {
    private DuplicatesStrings() {
    }

    public static final int leaveAllBest = R.string.leaveAllBest;
}

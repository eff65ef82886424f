package res;

import ru.pelraro.cloud.R;

/** Arrays of the app, by the names its code uses. */
public final class ArrayRes {
    private ArrayRes() {
    }

    public static final int DOMAINS = R.array.DOMAINS;
    public static final int MALE_NAMES = R.array.MALE_NAMES;
    public static final int FEMALE_NAMES = R.array.FEMALE_NAMES;
}

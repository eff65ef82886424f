package authresources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int subtitle = R.string.subtitle;
    public static final int firstCellTitle = R.string.firstCellTitle;
    public static final int secondCellTitle = R.string.secondCellTitle;
}

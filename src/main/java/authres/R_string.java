package authres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class R_string {
    private R_string() {
    }

    public static final int messageText = R.string.messageText;
    public static final int firstCellTitle = R.string.firstCellTitle;
    public static final int secondCellTitle = R.string.secondCellTitle;
    public static final int thirdCellTitle = R.string.thirdCellTitle;
}

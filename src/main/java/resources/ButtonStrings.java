package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ButtonStrings {
    private ButtonStrings() {
    }

    public static final int IMPROVE = R.string.IMPROVE;
    public static final int TITLE = R.string.title;
    public static final int LOADING = R.string.LOADING;
}

package res;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ViewerStrings {
    private ViewerStrings() {
    }

    public static final int rButton = R.string.rButton;
    public static final int refresh = R.string.refresh;
}

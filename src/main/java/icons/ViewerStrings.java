package icons;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ViewerStrings {
    private ViewerStrings() {
    }

    public static final int closeIcon = R.drawable.closeIcon;
}

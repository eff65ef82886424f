package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CommonStrings {
    private CommonStrings() {
    }

    public static final int shareChooserTitle = R.string.shareChooserTitle;
}

package accountres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class PlaceholderIds {
    private PlaceholderIds() {
    }

    public static final int placeholder = R.id.placeholder;
}

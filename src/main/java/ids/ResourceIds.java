package ids;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int publicLoginSubtitle = R.string.publicLoginSubtitle;
    public static final int phoneLabel = R.string.phoneLabel;
    public static final int loginLabel = R.string.loginLabel;
}

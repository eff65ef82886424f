package sharedresources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int scopeTitleLabel = R.string.scopeTitleLabel;
}

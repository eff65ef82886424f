package res;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class DefaultResourceIds {
    private DefaultResourceIds() {
    }

    public static final int emptyStateImage = R.drawable.emptyStateImage;
    public static final int emptyStateIcon = R.id.emptyStateIcon;
}

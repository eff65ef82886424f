package emptystate;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class EmptyStateIcons {
    private EmptyStateIcons() {
    }

    public static final int weblink = R.drawable.weblink;
}

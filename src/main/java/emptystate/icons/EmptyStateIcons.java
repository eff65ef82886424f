package emptystate.icons;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class EmptyStateIcons {
    private EmptyStateIcons() {
    }

    public static final int PermanentlyDeleted = R.drawable.PermanentlyDeleted;
    public static final int Info = R.drawable.Info;
}

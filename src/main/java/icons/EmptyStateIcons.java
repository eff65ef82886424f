package icons;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class EmptyStateIcons {
    private EmptyStateIcons() {
    }

    public static final int sortIcon = R.drawable.sortIcon;
    public static final int viewModeGridIcon = R.drawable.viewModeGridIcon;
    public static final int viewModeListIcon = R.drawable.viewModeListIcon;
    public static final int EmptyState = R.drawable.EmptyState;
    public static final int checkboxSelected = R.drawable.checkboxSelected;
    public static final int checkboxUnselected = R.drawable.checkboxUnselected;
    public static final int moreButton = R.drawable.moreButton;
}

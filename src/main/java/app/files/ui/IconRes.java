package app.files.ui;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class IconRes {
    private IconRes() {
    }

    public static final int markedForDeletion = R.drawable.markedForDeletion;
    public static final int promo = R.drawable.promo;
    public static final int toolbarIcon = R.drawable.toolbarIcon;
    public static final int sortIcon = R.drawable.sortIcon;
    public static final int actionIcon = R.drawable.actionIcon;
}

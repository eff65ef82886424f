package uikit;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class UikitDrawables {
    private UikitDrawables() {
    }

    public static final int share = R.drawable.share;
    public static final int favoriteFilled = R.drawable.favoriteFilled;
    public static final int favorite = R.drawable.favorite;
}

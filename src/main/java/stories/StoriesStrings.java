package stories;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StoriesStrings {
    private StoriesStrings() {
    }

    public static final int shareToVk = R.string.shareToVk;
    public static final int removeFromFavorites = R.string.removeFromFavorites;
    public static final int addToFavorites = R.string.addToFavorites;
    public static final int delete = R.string.delete;
}

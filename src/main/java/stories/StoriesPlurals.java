package stories;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class StoriesPlurals {
    private StoriesPlurals() {
    }

    public static final int shareItems = R.plurals.shareItems;
}

package res;

import ru.pelraro.cloud.R;

/** Integers of the app, by the names its code uses. */
public final class IntegerRes {
    private IntegerRes() {
    }

    public static final int storyListSpanCount = R.integer.storyListSpanCount;
    public static final int storiesDetailsSpanCount = R.integer.storiesDetailsSpanCount;
    public static final int stories_gallery_column_count = R.integer.stories_gallery_column_count;
}

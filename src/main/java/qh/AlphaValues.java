package qh;

import ru.pelraro.cloud.R;

/** Alpha resources of the story covers, by the names the code uses. */
public final class AlphaValues {
    private AlphaValues() {
    }

    public static final int viewedAlpha = R.dimen.story_viewed_alpha;
    public static final int notViewedAlpha = R.dimen.story_not_viewed_alpha;
}

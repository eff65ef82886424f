package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StoryPollStrings {
    private StoryPollStrings() {
    }

    public static final int pollButton = R.string.pollButton;
    public static final int pollTitle = R.string.pollTitle;
    public static final int reasonsTitle = R.string.reasonsTitle;
}

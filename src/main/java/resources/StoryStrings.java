package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StoryStrings {
    private StoryStrings() {
    }

    public static final int errorMessage = R.string.errorMessage;
}

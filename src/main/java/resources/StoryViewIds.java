package resources;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class StoryViewIds {
    private StoryViewIds() {
    }

    public static final int image = R.id.image;
    public static final int text = R.id.text;
}

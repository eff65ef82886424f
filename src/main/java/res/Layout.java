package res;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class Layout {
    private Layout() {
    }

    public static final int activity_story_list = R.layout.activity_story_list;
    public static final int progressBarWithDelay = R.layout.progressBarWithDelay;
    public static final int activityNewImageAndText = R.layout.activityNewImageAndText;
    public static final int activityImageAndText = R.layout.activityImageAndText;
}

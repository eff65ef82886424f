package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Str {
    private Str() {
    }

    public static final int photo_timeline_people_grid_screen_title = R.string.photo_timeline_people_grid_screen_title;
}

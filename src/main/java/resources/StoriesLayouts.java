package resources;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class StoriesLayouts {
    private StoriesLayouts() {
    }

    public static final int pageGeoStoryLayout = R.layout.page_geo_story_layout;
}

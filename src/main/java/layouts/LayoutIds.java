package layouts;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int page_marketing_story_layout = R.layout.page_marketing_story_layout;
}

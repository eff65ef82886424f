package resources;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class StoryLayouts {
    private StoryLayouts() {
    }

    public static final int blockNextStory = R.layout.block_next_story;
}

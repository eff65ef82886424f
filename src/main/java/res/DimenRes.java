package res;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class DimenRes {
    private DimenRes() {
    }

    public static final int storyListSpacing = R.dimen.storyListSpacing;
    public static final int storiesListItemSpacing = R.dimen.storiesListItemSpacing;
    public static final int nextStoryMinSpace = R.dimen.nextStoryMinSpace;
    public static final int story_item_spacing = R.dimen.story_item_spacing;
    public static final int carousel_horizontal_padding = R.dimen.carousel_horizontal_padding;
    public static final int story_item_content_width = R.dimen.story_item_content_width;
    public static final int story_item_outer_padding = R.dimen.story_item_outer_padding;
    public static final int stories_gallery_header_height = R.dimen.stories_gallery_header_height;
    public static final int stories_gallery_item_load_more_top_padding = R.dimen.stories_gallery_item_load_more_top_padding;
    public static final int stories_gallery_item_load_more_height = R.dimen.stories_gallery_item_load_more_height;
}

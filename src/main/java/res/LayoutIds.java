package res;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int photoItem = R.layout.photoItem;
    public static final int gameItemNewDesign = R.layout.gameItemNewDesign;
    public static final int gameItem = R.layout.gameItem;
    public static final int storyListScreen = R.layout.story_list_screen;
    public static final int storyListItem = R.layout.story_list_item;
    public static final int story_list_title = R.layout.story_list_title;
    public static final int storyViewer = R.layout.story_viewer;
    public static final int webviewFragment = R.layout.webview_fragment;
    public static final int block_next_story_item = R.layout.block_next_story_item;
    public static final int header_block = R.layout.header_block;
    public static final int gallery_item_load_more = R.layout.gallery_item_load_more;
    public static final int gallery_item_header = R.layout.gallery_item_header;
    public static final int pageArticleStoryLayout = R.layout.page_article_story_layout;
    public static final int page_history_story_layout = R.layout.page_history_story_layout;
    public static final int storiesDetailsMotionLayout = R.layout.stories_details_motion_layout;
    public static final int pageMarketingStoryLayout = R.layout.page_marketing_story_layout;
    public static final int webview_fragment = R.layout.webview_fragment;
    public static final int pageHistoryStoryLayout = R.layout.page_history_story_layout;
    public static final int story_list_screen = R.layout.story_list_screen;
    public static final int story_viewer = R.layout.story_viewer;
    public static final int storiesErrorArea = R.layout.stories_error_area;
    public static final int storyListActivity = R.layout.story_list_activity;
    public static final int storiesProgressArea = R.layout.stories_progress_area;
    public static final int search_zero_request_shimmer = R.layout.search_zero_request_shimmer;
    public static final int item_search_people = R.layout.item_search_people;
    public static final int zero_categories_header = R.layout.zero_categories_header;
    public static final int search_search_result_item = R.layout.search_search_result_item;
    public static final int item_search_object = R.layout.item_search_object;
    public static final int item_search_header_result = R.layout.item_search_header_result;
    public static final int zero_people_header = R.layout.zero_people_header;
    public static final int zero_objects_header = R.layout.zero_objects_header;
    public static final int zero_attractions_header = R.layout.zero_attractions_header;
    public static final int orderResultSheet = R.layout.orderResultSheet;
    public static final int snackbarLayout = R.layout.snackbarLayout;
    public static final int otpCell = R.layout.otpCell;
    public static final int checkbox_item_layout = R.layout.checkbox_item_layout;
}

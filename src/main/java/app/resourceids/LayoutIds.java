package app.resourceids;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int customSnackbar = R.layout.customSnackbar;
    public static final int item_search_view_result = R.layout.item_search_view_result;
    public static final int search_backend_problem_result = R.layout.search_backend_problem_result;
    public static final int searchNoConnectionView = R.layout.search_no_connection_view;
    public static final int itemResultFile = R.layout.item_result_file;
    public static final int searchFragmentSearch = R.layout.search_fragment_search;
    public static final int itemSearchGridResultFile = R.layout.item_search_grid_result_file;
    public static final int zeroPeopleListShimmer = R.layout.zero_people_list_shimmer;
    public static final int itemSearchHistoryShimmer = R.layout.item_search_history_shimmer;
    public static final int item_search_people_shimmer = R.layout.item_search_people_shimmer;
    public static final int zeroHeader = R.layout.zero_header;
    public static final int layoutSearchResultFilesSubtitle = R.layout.layoutSearchResultFilesSubtitle;
    public static final int searchHistoryList = R.layout.search_history_list;
    public static final int item_search_view = R.layout.item_search_view;
    public static final int layoutShimmerBlocks = R.layout.layoutShimmerBlocks;
    public static final int zeroObjectListShimmer = R.layout.zero_object_list_shimmer;
    public static final int layoutShimmerFile = R.layout.layoutShimmerFile;
    public static final int searchHeaderShimmer = R.layout.search_header_shimmer;
    public static final int searchEmptyResult = R.layout.search_empty_result;
    public static final int item_search_result_file = R.layout.item_search_result_file;
    public static final int layoutSearchToolbar = R.layout.layoutSearchToolbar;
    public static final int searchNoConnectionPopup = R.layout.search_no_connection_popup;
    public static final int layoutViewSearchLoading = R.layout.layoutViewSearchLoading;
    public static final int layoutSearchResultDefaultHeader = R.layout.layoutSearchResultDefaultHeader;
    public static final int zeroHistoryShimmer = R.layout.zero_history_shimmer;
    public static final int layoutSearchResultHeaderButtons = R.layout.layoutSearchResultHeaderButtons;
    public static final int itemSearchPagingLoading = R.layout.item_search_paging_loading;
    public static final int layoutShimmerGridFile = R.layout.layoutShimmerGridFile;
    public static final int item_zero_header = R.layout.item_zero_header;
    public static final int emptyState = R.layout.empty_state;
    public static final int item_search_result_file_shimmer = R.layout.item_search_result_file_shimmer;
    public static final int itemSearchObjectShimmer = R.layout.item_search_object_shimmer;
    public static final int layoutSearchResultItem = R.layout.layoutSearchResultItem;
    public static final int layoutSearchPeopleList = R.layout.layoutSearchPeopleList;
    public static final int itemSearchHistory = R.layout.item_search_history;
    public static final int item_zero_search_people = R.layout.item_zero_search_people;
    public static final int accessBanner = R.layout.access_banner;
    public static final int searchBaseShimmer = R.layout.search_base_shimmer;
    public static final int layoutSearchObjectList = R.layout.layoutSearchObjectList;
    public static final int itemResultFileListShimmer = R.layout.item_result_file_list_shimmer;
    public static final int viewSearchTooltip = R.layout.view_search_tooltip;
    public static final int item_zero_search_object = R.layout.item_zero_search_object;
    public static final int layoutUploadBanner = R.layout.layoutUploadBanner;
    public static final int layoutSearchResultFilesByNameSubtitle = R.layout.layoutSearchResultFilesByNameSubtitle;
    public static final int itemSearchFooter = R.layout.item_search_footer;
    public static final int layoutShimmerGridListFiles = R.layout.layoutShimmerGridListFiles;
    public static final int ITEM_SIMPLE = R.layout.ITEM_SIMPLE;
    public static final int ITEM_SEARCH_HISTORY_LIST = R.layout.ITEM_SEARCH_HISTORY_LIST;
    public static final int search_object_list = R.layout.search_object_list;
    public static final int searchPeopleList = R.layout.search_people_list;
    public static final int search_result_item = R.layout.search_result_item;
    public static final int ITEM_PLAIN = R.layout.ITEM_PLAIN;
    public static final int access_banner = R.layout.access_banner;
    public static final int upload_banner = R.layout.upload_banner;
    public static final int empty_state = R.layout.empty_state;
    public static final int SEARCH_RESULT_DEFAULT_HEADER = R.layout.search_result_default_header;
    public static final int ITEM_ZERO_SEARCH_OBJECT = R.layout.item_zero_search_object;
    public static final int searchObjectList = R.layout.search_object_list;
    public static final int ITEM_ZERO_SEARCH_PEOPLE = R.layout.item_zero_search_people;
    public static final int itemSearchResultFile = R.layout.item_search_result_file;
    public static final int searchPlaceholder = R.layout.searchPlaceholder;
    public static final int ITEM_SEARCH_HISTORY = R.layout.item_search_history;
}

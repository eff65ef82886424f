package app.resourceids;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Drawables {
    private Drawables() {
    }

    public static final int allowBannerIcon = R.drawable.allowBannerIcon;
    public static final int syncBannerIcon = R.drawable.syncBannerIcon;
    public static final int ic_settings = R.drawable.ic_settings;
    public static final int search = R.drawable.search;
    public static final int clear = R.drawable.clear;
    public static final int filters = R.drawable.filters;
    public static final int tree_view_solid = R.drawable.tree_view_solid;
    public static final int tree_view_reg = R.drawable.tree_view_reg;
    public static final int toolbar_search_back = R.drawable.toolbar_search_back;
    public static final int arrow_back = R.drawable.arrow_back;
    public static final int share = R.drawable.share;
    public static final int download = R.drawable.download;
    public static final int toolbar_check = R.drawable.toolbar_check;
    public static final int result_cloud_empty_tablet = R.drawable.result_cloud_empty_tablet;
    public static final int result_cloud_empty_phone = R.drawable.result_cloud_empty_phone;
    public static final int result_cloud_empty_tablet_2 = R.drawable.result_cloud_empty_tablet_2;
    public static final int result_cloud_empty_phone_2 = R.drawable.result_cloud_empty_phone_2;
    public static final int history = R.drawable.history;
    public static final int historyIcon = R.drawable.historyIcon;
    public static final int close = R.drawable.close;
    public static final int selectedMark = R.drawable.selectedMark;
    public static final int noInternet = R.drawable.noInternet;
    public static final int offlineSearchResultIcon = R.drawable.offlineSearchResultIcon;
    public static final int bannerIcon = R.drawable.bannerIcon;
    public static final int bannerSecondaryIcon = R.drawable.bannerSecondaryIcon;
    public static final int offlineIcon = R.drawable.offlineIcon;
    public static final int searchInputIcon = R.drawable.searchInputIcon;
    public static final int searchInputSecondaryIcon = R.drawable.searchInputSecondaryIcon;
    public static final int failedStateImage = R.drawable.failedStateImage;
    public static final int filtersIcon = R.drawable.filtersIcon;
    public static final int uploadBannerImage = R.drawable.uploadBannerImage;
    public static final int ic_close_filter_tooltip = R.drawable.ic_close_filter_tooltip;
    public static final int ic_arrow_down = R.drawable.ic_arrow_down;
    public static final int empty_state_message_alt = R.drawable.empty_state_message_alt;
    public static final int empty_state_message = R.drawable.empty_state_message;
    public static final int empty_state_alt = R.drawable.empty_state_alt;
    public static final int empty_state = R.drawable.empty_state;
    public static final int defaultFileIcon = R.drawable.defaultFileIcon;
    public static final int previewIcon = R.drawable.previewIcon;
    public static final int fileIcon = R.drawable.fileIcon;
}

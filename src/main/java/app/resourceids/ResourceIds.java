package app.resourceids;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int item_search_view_result = R.layout.item_search_view_result;
    public static final int search_result_item = R.layout.search_result_item;

    public static final class FilterLabels {
        private FilterLabels() {
        }

        public static final int noResultsTitle = R.string.noResultsTitle;
        public static final int noResultsSubtitle = R.string.noResultsSubtitle;
        public static final int noResultsDescription = R.string.noResultsDescription;
        public static final int fileTypeFirst = R.string.fileTypeFirst;
        public static final int fileTypeSecond = R.string.fileTypeSecond;
        public static final int fileTypeThird = R.string.fileTypeThird;
        public static final int fileTypeFourth = R.string.fileTypeFourth;
        public static final int fileTypeFifth = R.string.fileTypeFifth;
        public static final int fileTypeSixth = R.string.fileTypeSixth;
        public static final int fileTypeSeventh = R.string.fileTypeSeventh;
        public static final int searchSourceFirst = R.string.searchSourceFirst;
        public static final int searchSourceSecond = R.string.searchSourceSecond;
        public static final int searchSourceThird = R.string.searchSourceThird;
    }

    public static final class Drawables {
        private Drawables() {
        }

        public static final int noResultsImage = R.drawable.noResultsImage;
        public static final int checkboxChecked = R.drawable.checkboxChecked;
        public static final int checkboxUnchecked = R.drawable.checkboxUnchecked;
        public static final int moreActions = R.drawable.moreActions;
        public static final int folder = R.drawable.folder;
        public static final int fileTypeFirst = R.drawable.fileTypeFirst;
        public static final int fileTypeSecond = R.drawable.fileTypeSecond;
        public static final int fileTypeThird = R.drawable.fileTypeThird;
        public static final int fileTypeFourth = R.drawable.fileTypeFourth;
        public static final int fileTypeFifth = R.drawable.fileTypeFifth;
        public static final int fileTypeSixth = R.drawable.fileTypeSixth;
        public static final int fileTypeSeventh = R.drawable.fileTypeSeventh;
        public static final int searchSourceFirst = R.drawable.searchSourceFirst;
        public static final int searchSourceSecond = R.drawable.searchSourceSecond;
        public static final int searchSourceThird = R.drawable.searchSourceThird;
    }
}

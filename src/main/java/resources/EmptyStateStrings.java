package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class EmptyStateStrings {
    private EmptyStateStrings() {
    }

    public static final int sortNameAsc = R.string.sortNameAsc;
    public static final int sortNameDesc = R.string.sortNameDesc;
    public static final int sortDateNew = R.string.sortDateNew;
    public static final int sortDateOld = R.string.sortDateOld;
    public static final int sortSizeSmall = R.string.sortSizeSmall;
    public static final int sortSizeBig = R.string.sortSizeBig;
    public static final int sortSheetTitle = R.string.sortSheetTitle;
    public static final int cancel = R.string.cancel;
    public static final int title = R.string.title;
    public static final int selected = R.string.selected;
    public static final int select = R.string.select;
    public static final int share = R.string.share;
    public static final int download = R.string.download;
    public static final int moveToFolder = R.string.moveToFolder;
    public static final int copyToFolder = R.string.copyToFolder;
    public static final int rename = R.string.rename;
    public static final int properties = R.string.properties;
    public static final int delete = R.string.delete;
    public static final int errorTitle = R.string.error_title;
    public static final int errorSubtitle = R.string.error_subtitle;
    public static final int retry = R.string.retry;
    public static final int folderEmptyTitle = R.string.folderEmptyTitle;
    public static final int folderEmptySubtitle = R.string.folderEmptySubtitle;
    public static final int folderUploadButton = R.string.folderUploadButton;
    public static final int rootEmptyTitle = R.string.rootEmptyTitle;
    public static final int rootEmptySubtitle = R.string.rootEmptySubtitle;
    public static final int rootEmptyFeatures = R.string.rootEmptyFeatures;
    public static final int rootUploadButton = R.string.rootUploadButton;
    public static final int statusDescription = R.string.statusDescription;
    public static final int moreDescription = R.string.moreDescription;
    public static final int dualButtonTitle = R.string.dualButtonTitle;
    public static final int progressButtonTitle = R.string.progressButtonTitle;
    public static final int singleButtonTitle = R.string.singleButtonTitle;
    public static final int dismissDescription = R.string.dismissDescription;
}

package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class EmptyStateIcons {
    private EmptyStateIcons() {
    }

    public static final int sortNameAsc = R.drawable.sortNameAsc;
    public static final int sortNameDesc = R.drawable.sortNameDesc;
    public static final int sortDateNew = R.drawable.sortDateNew;
    public static final int sortDateOld = R.drawable.sortDateOld;
    public static final int sortSizeSmall = R.drawable.sortSizeSmall;
    public static final int sortSizeBig = R.drawable.sortSizeBig;
    public static final int defaultSheetIcon = R.drawable.defaultSheetIcon;
    public static final int selectedMark = R.drawable.selectedMark;
    public static final int search = R.drawable.search;
    public static final int add = R.drawable.add;
    public static final int more = R.drawable.more;
    public static final int back = R.drawable.back;
    public static final int select = R.drawable.select;
    public static final int share = R.drawable.share;
    public static final int download = R.drawable.download;
    public static final int moveToFolder = R.drawable.moveToFolder;
    public static final int copyToFolder = R.drawable.copyToFolder;
    public static final int rename = R.drawable.rename;
    public static final int properties = R.drawable.properties;
    public static final int delete = R.drawable.delete;
    public static final int error = R.drawable.error;
    public static final int folderEmptyIcon = R.drawable.folderEmptyIcon;
    public static final int checked = R.drawable.checked;
    public static final int unchecked = R.drawable.unchecked;
    public static final int status = R.drawable.status;
    public static final int chevron = R.drawable.chevron;
    public static final int dismiss = R.drawable.dismiss;
}

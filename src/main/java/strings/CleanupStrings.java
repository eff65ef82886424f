package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CleanupStrings {
    private CleanupStrings() {
    }

    public static final int caption = R.string.caption;
    public static final int nc_cleanup_picker_selection_toolbar = R.string.nc_cleanup_picker_selection_toolbar;
    public static final int nc_cleanup_picker_action_reset_selection = R.string.nc_cleanup_picker_action_reset_selection;
    public static final int nc_cleanup_picker_action_select_all = R.string.nc_cleanup_picker_action_select_all;
    public static final int sortSheetTitle = R.string.sortSheetTitle;
    public static final int sortNewFirst = R.string.sortNewFirst;
    public static final int sortOldFirst = R.string.sortOldFirst;
    public static final int sortHeavyFirst = R.string.sortHeavyFirst;
    public static final int photosBlockTitle = R.string.photosBlockTitle;
    public static final int videosBlockTitle = R.string.videosBlockTitle;
    public static final int blockSubtitle = R.string.blockSubtitle;
    public static final int sizeWithUnits = R.string.sizeWithUnits;
    public static final int cleanupButtonText = R.string.cleanupButtonText;
    public static final int infoTextAlternate = R.string.infoTextAlternate;
    public static final int infoText = R.string.infoText;
    public static final int successText = R.string.successText;
}

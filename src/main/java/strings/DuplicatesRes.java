package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class DuplicatesRes {
    private DuplicatesRes() {
    }

    public static final int groupIdenticalDialogText = R.string.groupIdenticalDialogText;
    public static final int groupDialogText = R.string.groupDialogText;
    public static final int allIdenticalDialogText = R.string.allIdenticalDialogText;
    public static final int allDialogText = R.string.allDialogText;
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int moveToTrashButton = R.string.moveToTrashButton;
    public static final int doNotMoveButton = R.string.doNotMoveButton;
    public static final int emptyStateTitle = R.string.emptyStateTitle;
    public static final int emptyStateText = R.string.emptyStateText;
}

package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class DialogxStringIds {
    private DialogxStringIds() {
    }

    public static final int deleteConfirmTitle = R.string.deleteConfirmTitle;
    public static final int deleteConfirmButton = R.string.deleteConfirmButton;
    public static final int confirmCancelButton = R.string.confirmCancelButton;
    public static final int deleteTitle = R.string.delete_title;
    public static final int promptConfirmButton = R.string.promptConfirmButton;
    public static final int cancelButton = R.string.cancelButton;
    public static final int skipChoiceTitle = R.string.skipChoiceTitle;
    public static final int removeOnlyButton = R.string.removeOnlyButton;
    public static final int openButton = R.string.openButton;
    public static final int progressMessage = R.string.progressMessage;
    public static final int retryButton = R.string.retryButton;
    public static final int mountedFilesAndFoldersMessage = R.string.mountedFilesAndFoldersMessage;
    public static final int mountedFoldersMessage = R.string.mountedFoldersMessage;
    public static final int mountedFilesMessage = R.string.mountedFilesMessage;
    public static final int mountedKindMessage = R.string.mountedKindMessage;
    public static final int sharedKindMessage = R.string.sharedKindMessage;
    public static final int containsSharedKindMessage = R.string.containsSharedKindMessage;
}

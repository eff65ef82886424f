package ru.pelraro.cloud.ui.dialogs.groupcopydialog;

/**
 * Lets a screen that starts group copies hear of their outcome.
 */
public final class GroupCopyHelper {

    private GroupCopyHelper() {
    }

    /** A screen hosting GroupCopyDialog; the dialog's no-space choice arrives as onGroupCopyNoSpace. */
    public interface Listener extends GroupCopyDialog.CopyResultListener {
        void onGroupCopyNoSpace();

        @Override
        default void onNoSpaceChoice() {
            onGroupCopyNoSpace();
        }
    }
}

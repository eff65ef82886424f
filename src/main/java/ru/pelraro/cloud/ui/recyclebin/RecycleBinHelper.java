package ru.pelraro.cloud.ui.recyclebin;

/**
 * Lets a screen that hosts the recycle bin dialogs hear of their outcome.
 */
public final class RecycleBinHelper {

    private RecycleBinHelper() {
    }

    /** The restore dialogs' confirmation (e.g. to free space) arrives as onRestored. */
    public interface Listener extends BaseRestoreDialog.RestoreCompletionListener {
        void onRestored();

        @Override
        default void onRestoreConfirmed() {
            onRestored();
        }
    }
}

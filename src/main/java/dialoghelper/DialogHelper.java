package dialoghelper;

/**
 * Dialog callbacks of the file list screen.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /**
     * Told when the dialog it was handed to has been dismissed.
     */
    public interface DismissListener {
        void onDismiss();
    }
}

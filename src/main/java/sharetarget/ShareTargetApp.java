package sharetarget;

import android.app.Activity;
import android.content.Context;

/**
 * An app the stats screen shares its picture to directly, with the gate the screen passes before
 * sharing to it. The app's package name is not known here, so it reads empty and the app counts
 * as not installed; nothing in the app grants the gate, so it reads closed and a request does
 * nothing.
 */
public abstract class ShareTargetApp {

    public String getPackageName() {
        return "";
    }

    /** Whether the app's package is installed on the device: never, as its package name is empty. */
    public boolean isInstalled(Context context) {
        return false;
    }

    /** Whether the gate before sharing to this app is open: never. */
    public boolean isGranted(Context context) {
        return false;
    }

    /** Asks for the gate to be opened; nothing can open it, so this does nothing. */
    public void request(Activity activity) {
    }
}

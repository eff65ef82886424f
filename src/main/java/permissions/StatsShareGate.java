package permissions;

import android.app.Activity;
import android.content.Context;

/**
 * A gate the stats screen passes before sharing to one of its targets. Nothing in the app grants
 * it, so it reads closed and a request does nothing.
 */
public abstract class StatsShareGate {

    public boolean isGranted(Context context) {
        return false;
    }

    public void request(Activity activity) {
    }
}

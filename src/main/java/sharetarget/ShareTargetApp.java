package sharetarget;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * An app the stats screen shares its picture to directly. The app's package name is not known
 * here, so it reads empty and the app counts as not installed.
 */
public abstract class ShareTargetApp {

    public String getPackageName() {
        return "";
    }

    /** Whether the app's package is installed on the device. */
    public boolean isInstalled(Context context) {
        String packageName = getPackageName();
        if (packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

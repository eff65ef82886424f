/*
 * Adds the app's package name, build number and version name to a shared parameter map.
 */
package app.session.params;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

public final class AppInfoParams implements ParamsContributor {
    private final Context appContext;

    public AppInfoParams(Context context) {
        // Only the application context is kept, so this object does not hold on to a shorter-lived
        // context it was given.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void populate(HashMap map) {
        final PackageInfo pi;
        try {
            PackageManager pm = this.appContext.getPackageManager();
            pi = pm.getPackageInfo(this.appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for this app's own package, so a missing entry is treated as a broken
            // state and rethrown unchecked.
            throw new IllegalStateException(e);
        }

        map.put("app_id", this.appContext.getPackageName());
        // The build number is put as an int while the other two values are strings, so the raw map
        // mixes value types.
        map.put("app_build", pi.versionCode);
        map.put("app_version", pi.versionName);
    }
}

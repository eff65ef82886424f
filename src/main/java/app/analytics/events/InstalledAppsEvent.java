/*
 * Analytics event reporting the installed app list under a fixed event name when no master host is
 * found.
 */
package app.analytics.events;

import com.vk.push.common.analytics.BaseAnalyticsEvent;
import com.vk.push.core.analytics.ExtensionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class InstalledAppsEvent extends BaseAnalyticsEvent {

    public final List<String> installedApps;

    /**
     * The raw ArrayList is stored as the public List field as given, with no copy.
     */
    public InstalledAppsEvent(ArrayList installedApps) {
        super("vkcm_sdk_client_no_master_host_found");
        this.installedApps = installedApps;
    }

    @Override
    public final Map<String, String> getParams() {
        // Build the map through the stdlib map builder, then freeze it.
        Map<String, String> params = MapsKt.createMapBuilder();
        // The list goes into the params through the ExtensionsKt.set helper under the
        // "installed_apps" key.
        ExtensionsKt.set(params, "installed_apps", installedApps);
        // The result is read-only, so later callers cannot add keys to the event's params.
        return MapsKt.build(params);
    }
}

/*
 * Analytics event with a fixed name that carries no parameters.
 */
package app.analytics.events;

import com.vk.push.common.analytics.BaseAnalyticsEvent;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class UpdateMasterEvent extends BaseAnalyticsEvent {

    public UpdateMasterEvent() {
        super("vkcm_sdk_client_update_master");
    }

    @Override
    public final Map<String, String> getParams() {
        // Each call returns the Kotlin stdlib shared empty map.
        return MapsKt.emptyMap();
    }
}

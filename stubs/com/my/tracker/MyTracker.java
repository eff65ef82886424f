// Stand-in for the MyTracker analytics SDK (com.my.tracker): no tracking server is reached, so events are dropped;
// the config and params only keep what the app sets, and no attribution ever arrives.
package com.my.tracker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.Map;

import com.my.tracker.miniapps.MiniAppEvent;

public final class MyTracker {

    public interface AttributionListener {
        void onReceiveAttribution(MyTrackerAttribution attribution);
    }

    private static final MyTrackerConfig CONFIG = new MyTrackerConfig();
    private static final MyTrackerParams PARAMS = new MyTrackerParams();

    private MyTracker() {
    }

    public static void initTracker(String sdkKey, Application application) {
        CONFIG.id = sdkKey;
    }

    public static MyTrackerConfig getTrackerConfig() {
        return CONFIG;
    }

    public static MyTrackerParams getTrackerParams() {
        return PARAMS;
    }

    public static void setAttributionListener(AttributionListener listener) {
    }

    public static void trackEvent(String name, Map<String, String> eventParams) {
    }

    public static void trackRegistrationEvent(String userId, String vkConnectId, Map<String, String> eventParams) {
    }

    public static void trackLoginEvent(String userId, String vkConnectId, Map<String, String> eventParams) {
    }

    public static void trackMiniAppEvent(MiniAppEvent event) {
    }

    public static void onPurchasesUpdated(int responseCode, List<?> purchases) {
    }

    public static void handleDeeplink(Intent intent) {
    }

    public static void flush() {
    }

    /** The tracker instance has no server-issued id here. */
    public static String getInstanceId(Context context) {
        return "";
    }
}

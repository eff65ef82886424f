/*
 * Shared base for radar events. It defines the EVENT and ERROR types and builds the common start
 * of a stats query URL from values in Preferences.
 */
package ru.pelraro.cloud.analytics.radar;

import android.text.TextUtils;

import java.net.URLEncoder;

import ru.pelraro.cloud.utils.Preferences;

public abstract class RadarEvents$BaseEvent {
    public enum EventType {EVENT, ERROR}

    /**
     * Always appends the analytics id. The user email is added, URL-encoded, under both the e and
     * email keys only when the radar email preference is on and the stored email is non-empty. The
     * method is package-private, so only classes in this package can call it.
     */
    StringBuilder buildBaseUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("https://stats.example/update?p=cloud&t=android");
        sb.append("&aid=");
        sb.append(Preferences.getInstance().getAnalyticsId());
        if (Preferences.getInstance().isRadarEmailEnabled()) {
            final String email = Preferences.getInstance().getUserEmail();
            if (!TextUtils.isEmpty(email)) {
                sb.append("&e=");
                sb.append(URLEncoder.encode(email));
                sb.append("&email=");
                sb.append(URLEncoder.encode(email));
            }
        }
        return sb;
    }
}

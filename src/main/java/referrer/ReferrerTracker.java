package referrer;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.cloud.analytics.BaseAnalytics;

/**
 * Reports the referrer of a link the app was opened with.
 */
public final class ReferrerTracker {
    private ReferrerTracker() {
    }

    public static void track(Intent intent) {
        Uri data = intent.getData();
        if (data == null || data.isOpaque()) {
            return;
        }
        String referrer = data.getQueryParameter("referrer");
        if (referrer == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("referrer", referrer);
        params.put("host", String.valueOf(data.getHost()));
        BaseAnalytics.logEventWithMap("deeplink", "referrer", params);
    }
}

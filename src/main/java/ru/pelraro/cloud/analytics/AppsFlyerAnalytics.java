/*
 * Reports login, file-adding and purchase events to the AppsFlyer SDK, passing the Application
 * held by the base class as the context of each logEvent call. Add-files events are de-duplicated
 * through a static field that remembers the last source, so consecutive calls with the same source
 * send one event. Purchase events carry currency, revenue in whole units, product type and id, and
 * trials also emit a separate event.
 */
package ru.pelraro.cloud.analytics;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.cloud.billing.domains.CloudSkuDetails;
import ru.pelraro.cloud.billing.domains.ProductType;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Appsflyer
 */
class AppsFlyerAnalytics extends ApplicationHolderBase {

    /**
     * Shared by every instance; it is updated under a lock on the calling instance before the
     * event is sent.
     */
    private static String lastAddFilesSource = null;

    AppsFlyerAnalytics(Application application) {
        super(application);
    }

    public void setEnabled(boolean enabled) {
        // Nothing
    }

    void logLoginEvent() {
        Map<String, Object> eventValue = new HashMap<>();
        AppsFlyerLib.getInstance().logEvent(application, "af_login", eventValue);
    }

    void logAddFiles(String source) {
        Map<String, Object> eventValue = new HashMap<>();
        synchronized (this) {
            // A null source never matches, so it is sent and resets the remembered source to null;
            // "Photo" after "photo" is dropped because the comparison ignores case.
            if (source != null && source.equalsIgnoreCase(lastAddFilesSource)) {
                CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
                    return "Analytics event already was send to facebook. Ignore: " + "add_files";
                });
                return;
            } else {
                lastAddFilesSource = source;
            }
        }
        AppsFlyerLib.getInstance().logEvent(application, "add_files", eventValue);
    }

    void logPurchase(CloudSkuDetails data) {

        Map<String, Object> eventValue = new HashMap<>();

        eventValue.put("af_currency", data.getCurrencyCode());

        // Trials report zero revenue and also log a separate "trial" event with no values;
        // af_purchase below is logged for every product type.
        if (data.getProductType() == ProductType.TRIAL) {
            eventValue.put("af_revenue", 0.0);
            Map<String, Object> eventValue2 = new HashMap<>();
            AppsFlyerLib.getInstance().logEvent(application, "trial", eventValue2);

        } else {
            if (data.getProductType() == ProductType.DISCOUNT) {
                // Micros are millionths of the currency unit, so 149000000 becomes 149.0.
                eventValue.put("af_revenue", (data.getIntroPriceMicros() / 1E06));
            } else {
                eventValue.put("af_revenue", (data.getPriceMicros() / 1E06));
            }
            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
                return "sendTrialPurchase: EVENT_NAME_SUBSCRIBE";
            });
        }
        eventValue.put("af_content_type", data.getProductType());
        eventValue.put("af_content_id", data.getProductId());
        AppsFlyerLib.getInstance().logEvent(application, "af_purchase", eventValue);
    }
}

package ru.pelraro.cloud.analytics;

import android.app.Application;

import com.appsflyer.AppsFlyerLib;

import ru.pelraro.cloud.billing.domains.CloudSkuDetails;

/**
 * Passes the user and the conversion events (login, uploaded files, purchase) to the external
 * attribution tracker.
 */
class ExternalTracker {

    private final AppsFlyerAnalytics appsFlyer;

    ExternalTracker(Application application) {
        appsFlyer = new AppsFlyerAnalytics(application);
    }

    void updateUser(String userId) {
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    void onLogin() {
        appsFlyer.logLoginEvent();
    }

    /** The email is the dedupe key: one add_files event per user in a row. */
    void onFileUploaded(String email) {
        appsFlyer.logAddFiles(email);
    }

    void onPurchase(CloudSkuDetails skuDetails) {
        appsFlyer.logPurchase(skuDetails);
    }
}

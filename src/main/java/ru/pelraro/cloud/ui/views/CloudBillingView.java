/*
 * Callback contract for a billing view, reporting billing readiness, purchase success, restores
 * and errors, progress, data loads and refreshes, navigation, file downloads and general errors.
 * It extends CallbackListener<Object> and so includes that interface's methods as well. Every
 * method returns void, so an implementer reacts only through its own side effects.
 */
package ru.pelraro.cloud.ui.views;

import java.net.URL;

import ru.pelraro.cloud.base.CallbackListener;
import ru.pelraro.cloud.billing.domains.CloudSkuDetails;

public interface CloudBillingView extends CallbackListener<Object> {
    void onBillingReady();

    void onPurchaseSuccess(
            String sku,
            CloudSkuDetails details,
            String purchaseToken
    );

    /**
     * Both values are raw longs with no unit declared in this interface.
     */
    void onProgressChanged(long available, long total);

    void onPurchaseError(
            String tag,
            String message,
            Exception exception
    );

    void onMessageShown(String message);

    void onPurchaseRestored(
            String sku,
            CloudSkuDetails details,
            String purchaseToken
    );

    /**
     * The views are identified by int values, and targetClass gives the class to navigate to.
     */
    void onNavigateTo(
            int fromView,
            int toView,
            Class<?> targetClass
    );

    void onDataLoaded();

    void onRefresh();

    void onFileDownloaded(
            URL source,
            String filePath
    );

    void onDownloadError(
            URL source,
            String filePath,
            Exception exception
    );

    void onError(String message, Exception exception);
}

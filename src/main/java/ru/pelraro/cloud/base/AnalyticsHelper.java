/*
 * Wraps the Analytics singleton for activities. The start and stop calls catch and log any
 * exception, so an analytics failure does not escape into lifecycle code. logEvent has no such
 * guard, so its exceptions reach the caller.
 */
package ru.pelraro.cloud.base;

import android.app.Activity;

import androidx.annotation.NonNull;

import ru.pelraro.cloud.analytics.Analytics;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

public class AnalyticsHelper {

    public void startAnalytics(@NonNull final Activity activity) {
        try {
            Analytics.getInstance().trackActivityView(activity);
        } catch (Exception e) {
            // The message is built inside a lambda, so toString runs only when the logger asks for
            // it.
            cLogT(getClass().getName(), () -> e.toString());
        }
    }

    public void stopAnalytics(@NonNull final Activity activity) {
        try {
            Analytics.getInstance().onActivityShown(activity);
        } catch (Exception e) {
            cLogT(getClass().getName(), () -> e.toString());
        }
    }

    public void logEvent(String event) {
        Analytics.getInstance().trackScreenShowed(event);
    }
}

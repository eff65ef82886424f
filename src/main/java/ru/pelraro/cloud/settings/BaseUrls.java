/*
 * Resolves the billing web view URL at call time through a Hilt early entry point on the static
 * CloudBaseApplication.appContext, so appContext must be set before either getter runs;
 * getBillingWebViewUrl simply delegates to getBaseUrl.
 */
package ru.pelraro.cloud.settings;

import dagger.hilt.android.EarlyEntryPoints;
import android.content.Context;

import ru.pelraro.cloud.ui.views.CloudBaseApplication;

public class BaseUrls {

    public static boolean enabled = false;

    private BaseUrls() {
    }

    public static String getBaseUrl() {
        Context appContext = CloudBaseApplication.appContext;
        CloudBaseApplication.ApplicationEarlyEntryPoint baseUrlEntryPoint = EarlyEntryPoints.get(appContext, CloudBaseApplication.ApplicationEarlyEntryPoint.class);
        return baseUrlEntryPoint.getDravoTecProvider().getDravoTec().getBillingWebViewUrl();
    }

    public static String getBillingWebViewUrl() {
        return getBaseUrl();
    }
}

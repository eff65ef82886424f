/*
 * Looks up string resources by resource name through a statically held Application; setApplication
 * must run before any lookup, since the others dereference that field.
 */
package ru.pelraro.cloud.utils;

import android.app.Application;

public final class CResourcesUtils {
    private static Application application;

    public static String getStringByName(final String str) {
        int id = getResourceId(str);
        // getIdentifier gives 0 when no string resource has that name, so a missing name returns
        // null instead of throwing.
        if (id == 0) return null;
        return application.getResources().getString(id);
    }

    public static int getResourceId(String str) {
        return application.getResources().getIdentifier(str, "string", application.getPackageName());
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static String getCountryCodeToName(String code) {
        // For example, the code "RU" looks up the string resource named "code_RU".
        return getStringByName("code_" + code);
    }
}

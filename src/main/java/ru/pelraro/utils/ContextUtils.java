package ru.pelraro.utils;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/** Context-based device checks. */
public final class ContextUtils {

    private ContextUtils() {
    }

    /** The Google Play services availability code of this device (ConnectionResult.SUCCESS when usable). */
    public static int getPlayServicesStatus(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}

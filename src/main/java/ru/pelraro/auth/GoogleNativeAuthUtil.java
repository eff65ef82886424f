/*
 * Decides whether Google's native sign-in may be used. Play Services must report SUCCESS, and the
 * use_native_signin_pref preference must be true, which it is when it was never set.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleNativeAuthUtil {

    public static boolean canUseNativeSignIn(Context context) {
        // The && short-circuits, so the preference is read only when Play Services is available.
        return isPlayServicesAvailable(context) && forceUseNativeSignIn(context);
    }

    public static boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    private static boolean forceUseNativeSignIn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(GoogleAuthStrategy.KEY_PREF_USE_NATIVE_SIGNIN, true);
    }

}

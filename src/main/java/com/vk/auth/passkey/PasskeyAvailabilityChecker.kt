/*
 * Decides whether passkeys can be offered: false when the feature flag is off or below Android P,
 * and from Android 14 the credential system service must also exist.
 */
package com.vk.auth.passkey

import android.content.Context
import android.os.Build
import com.vk.auth.utils.AuthUtils

internal object PasskeyAvailabilityChecker {

    fun isAvailable(context: Context): Boolean = when {
        AuthUtils.isPasskeyFeatureEnabled(context).not() -> false
        Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> false
        Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> true
        else -> context.getSystemService(Context.CREDENTIAL_SERVICE) != null
    }
}

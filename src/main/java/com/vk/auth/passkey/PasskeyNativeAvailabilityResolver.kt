/*
 * Decides whether native passkey sign-in can be offered, reading the app context from
 * AuthConfigHolder lazily on the first check.
 */
package com.vk.auth.passkey

import android.content.Context
import android.os.Build
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.utils.AuthUtils

object PasskeyNativeAvailabilityResolver {
    private val lazyContext: Lazy<Context> = lazy { AuthConfigHolder.context }

    // From Android 14 on, the credential service must also be present
    fun isPasskeySupported(): Boolean = with(lazyContext.value) {
        // The checks short-circuit in order, so on older versions the system service is never
        // queried.
        AuthUtils.isPasskeyFeatureEnabled(this) &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE || getSystemService(Context.CREDENTIAL_SERVICE) != null)
    }

    /**
     * The debug flag is checked first, so the support checks run only when it is set.
     */
    fun isPasskeyEnabled(): Boolean = AuthLibBridge.isDebugEnabled && this.isPasskeySupported()
}

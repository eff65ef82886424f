package app.network

import android.net.NetworkCapabilities

object NetworkCapabilitiesChecker {
    /**
     * Needs internet capability and no captive portal; an unvalidated network still counts as
     * usable.
     */
    fun NetworkCapabilities.isUsable(): Boolean {
        if (!hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return false
        if (hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) return false
        // Validation is queried, but the result does not depend on it
        hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        return true
    }
}

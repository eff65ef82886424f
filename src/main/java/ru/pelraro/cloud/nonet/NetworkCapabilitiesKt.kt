package ru.pelraro.cloud.nonet

import android.net.NetworkCapabilities

/**
 * Gets the overall calculated value represents the usability of specified capabilities.
 *
 * @return true in case there are usable capabilities, false otherwise
 */
fun NetworkCapabilities.hasUsableCapabilities(): Boolean = hasInternetCapabilities()

/**
 * Gets the calculated value represents the Internet capability of specified capabilities.
 *
 * @return true in case there is a capability of Internet connection, false otherwise
 */
private fun NetworkCapabilities.hasInternetCapabilities(): Boolean {
    // Both are required: a network may claim internet access before the system has validated that
    // it actually reaches the internet, and such a network counts as unusable.
    return this.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            this.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
}

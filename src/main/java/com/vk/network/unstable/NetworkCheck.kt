/*
 * Blocking probe whose true result the detector treats as an unstable network; it also reports
 * Wi-Fi.
 */
package com.vk.network.unstable

interface NetworkCheck {
    @Throws(InterruptedException::class)
    fun run(): Boolean
    fun isWifi(): Boolean
}

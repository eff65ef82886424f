package com.vk.auth.verification.base.stats

/**
 * Receives the messenger events of a verification screen: the messenger was opened, or it is
 * already installed on the device.
 */
interface VerificationStat {
    fun onMessengerLaunched()

    fun onMessengerInstalled()
}

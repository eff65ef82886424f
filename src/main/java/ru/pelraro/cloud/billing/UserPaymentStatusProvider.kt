/*
 * Stores and reads a recent-payment-success flag in Preferences, getting the preferences instance
 * from the provider on each call; nothing here clears it.
 */
package ru.pelraro.cloud.billing

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

class UserPaymentStatusProvider(
    private val preferencesProvider: Provider<Preferences>
) {
    fun setPaymentSuccessful() {
        preferencesProvider.invoke().setPaymentSuccessRecently(true)
    }

    fun paymentSuccessRecently() = preferencesProvider.invoke().isPaymentSuccessRecently()
}

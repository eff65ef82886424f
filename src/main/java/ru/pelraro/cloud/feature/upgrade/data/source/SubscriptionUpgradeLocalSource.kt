/*
 * Exposes subscription and account values stored in Preferences to the upgrade feature, plus one
 * in-memory slot for upgrade screen data. Each accessor asks the provider for Preferences at call
 * time, so reads reflect the currently stored values.
 */
package ru.pelraro.cloud.feature.upgrade.data.source

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import upgrade.billing.SubscriptionUpgradeSplashParams as SubscriptionUpgradeInfo
import javax.inject.Inject

class SubscriptionUpgradeLocalSource @Inject constructor(
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
) {
    /**
     * Not persisted: null until a caller assigns it, and lost along with this instance.
     */
    var upgradeInfo: SubscriptionUpgradeInfo? = null

    fun getPaidSpace(): Long = preferencesProvider.get().getPaidSpace()
    fun setPaidSpace(value: Long) = preferencesProvider.get().setPaidSpace(value)

    fun getPaidUntil(): Long = preferencesProvider.get().getPaidUntil()
    fun setPaidUntil(value: Long) = preferencesProvider.get().setPaidUntil(value)

    fun getUserEmail(): String = preferencesProvider.get().getUserEmail()

    fun getTotalSpace(): Long = preferencesProvider.get().getTotalSpace().toLong()

    fun isPddAccount(): Boolean = preferencesProvider.get().isPddAccount()

    fun hasPaidSubscription(): Boolean = preferencesProvider.get().hasPaidSubscription()
}

/*
 * Central debug switches for billing, in two kinds: checks such as isPaymentBlocked or
 * isGoogleEnabled return fixed constants, while the rest read and write Boolean or String values
 * in PreferencesFacade under fixed keys. The setters for advertise, Kazakhstan, onboarding, custom
 * user id and promotion also call cloudBilling.refresh(). The Google and Huawei setters instead
 * clear the store product cache. The Forced and Disabled pairs reuse those setters, so each pair
 * goes through the same key and the same follow-up step.
 */
package ru.pelraro.cloud.billing.debug

import billing.BillingDependencies
import ru.pelraro.cloud.billing.interactor.BillingInteractorFactory
import ru.pelraro.cloud.library.utils.preferences.PreferencesFacade

object DebugBillingHelper {

    private var debugActive = false
    private var debugOverride = false

    fun isRuStoreDisabled(): Boolean = false

    /**
     * Returns a constant rather than reading DEBUG_KZ_KEY, so it stays false whatever
     * setDebugKzEnabled stored.
     */
    fun isKzDebugDisabled(): Boolean = false

    // Запрет на платежи
    fun isPaymentBlocked(): Boolean = false

    fun isFreeTrialDisabled(): Boolean = false

    fun isDiscountDisabled(): Boolean = false

    // Debug switch that forces PurchaseStatus.DEBUG (BillingFragment); off like the others.
    fun isStatusOverridden(): Boolean = false

    // загрушены хуавейные платежи
    fun isHuaweiDisabled(): Boolean = false

    /**
     * Falls back to default both when the key is absent and when getString yields null; with no id
     * stored, getCustomUserId("user") returns "user".
     */
    fun getCustomUserId(default: String): String =
        PreferencesFacade.getString("CUSTOM_USER_ID", default) ?: default

    // Google
    fun isGoogleEnabled(): Boolean = true

    // Huawei
    fun isHuaweiEnabled(): Boolean = true

    // RuStore
    fun isRuStoreEnabled(): Boolean = true

    /**
     * Stores the flag first so the refresh that follows can read the new value.
     */
    fun setAdvertiseActive(active: Boolean) {
        PreferencesFacade.putBoolean("ADVERTISE_KEY", active)
        BillingDependencies.instance.cloudBilling.refresh()
    }

    fun setDebugActive(state: Boolean) {
        debugActive = state
    }

    fun setDebugOverride(state: Boolean) {
        debugOverride = state
    }

    fun setCustomUserId(id: String) {
        BillingDependencies.instance.cloudBilling.refresh()
        PreferencesFacade.putString("CUSTOM_USER_ID", id)
    }

    fun setDebugKzEnabled(active: Boolean) {
        PreferencesFacade.putBoolean("DEBUG_KZ_KEY", active)
        BillingDependencies.instance.cloudBilling.refresh()
    }

    fun setOnBoardingEnabled(active: Boolean) {
        PreferencesFacade.putBoolean("ON_BOARDING_KEY", active)
        BillingDependencies.instance.cloudBilling.refresh()
    }

    /**
     * Clears the cached store products so they are loaded again under the new flag; no billing
     * refresh is made here.
     */
    fun setDebugGoogleEnabled(active: Boolean) {
        BillingInteractorFactory.getStoreProductInteractor().clearCache()
        PreferencesFacade.putBoolean("DEBUG_GOOGLE_KEY", active)
    }

    fun setDebugHuaweiEnabled(active: Boolean) {
        BillingInteractorFactory.getStoreProductInteractor().clearCache()
        PreferencesFacade.putBoolean("DEBUG_HUAWEI_KEY", active)
    }

    fun setIsShowPromotion(active: Boolean) {
        BillingDependencies.instance.cloudBilling.refresh()
        PreferencesFacade.putBoolean("SHOW_PROMOTION_KEY", active)
    }

    fun getIsShowPromotion(): Boolean = PreferencesFacade.getBoolean("SHOW_PROMOTION_KEY", false)

    /** The Kazakhstan debug switch written by setDebugKzEnabled. */
    fun isKzForced(): Boolean = PreferencesFacade.getBoolean("DEBUG_KZ_KEY", false)

    /**
     * Delegates to setDebugKzEnabled, so isKzForced then returns the same value and billing is
     * refreshed.
     */
    fun setKzForced(forced: Boolean) {
        setDebugKzEnabled(forced)
    }

    /** The onboarding debug switch written by setOnBoardingEnabled. */
    fun isOnBoardingForced(): Boolean = PreferencesFacade.getBoolean("ON_BOARDING_KEY", false)

    fun setOnBoardingForced(forced: Boolean) {
        setOnBoardingEnabled(forced)
    }

    /** The inverse of the advertise switch written by setAdvertiseActive (advertising is on until switched off). */
    fun isAdvertiseDisabled(): Boolean = !PreferencesFacade.getBoolean("ADVERTISE_KEY", true)

    /**
     * Inverts into the stored advertise flag: setAdvertiseDisabled(true) writes false under
     * ADVERTISE_KEY, which makes isAdvertiseDisabled return true.
     */
    fun setAdvertiseDisabled(disabled: Boolean) {
        setAdvertiseActive(!disabled)
    }

    fun isBillingRetryError(): Boolean = PreferencesFacade.getBoolean("BILLING_RETRY_ERROR_KEY", false)

    /**
     * Only persists the flag; unlike the refreshing setters it triggers no refresh or cache clear,
     * so readers see it on their next isBillingRetryError call.
     */
    fun setBillingRetryError(active: Boolean) {
        PreferencesFacade.putBoolean("BILLING_RETRY_ERROR_KEY", active)
    }

    fun isCrashOnTariffSend(): Boolean = PreferencesFacade.getBoolean("CRASH_ON_TARIFF_SEND_KEY", false)

    fun setCrashOnTariffSend(active: Boolean) {
        PreferencesFacade.putBoolean("CRASH_ON_TARIFF_SEND_KEY", active)
    }

    /** The purchases user id of the account with this email: the custom id if one is set, else the email. */
    fun getUidByEmail(email: String): String = getCustomUserId(email)
}

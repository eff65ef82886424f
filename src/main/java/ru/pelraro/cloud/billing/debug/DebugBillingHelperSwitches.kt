package ru.pelraro.cloud.billing.debug

import ru.pelraro.cloud.utils.Preferences

/**
 * Debug-menu switches of DebugBillingHelper. getIsShowPromotion reads the key setIsShowPromotion
 * stores; the other switches keep their value in preferences under their own key. All are off until
 * set.
 */
fun DebugBillingHelper.getIsShowPromotion(): Boolean =
    Preferences.getInstance().getBoolean("SHOW_PROMOTION_KEY", false)

fun DebugBillingHelper.isKzForced(): Boolean =
    Preferences.getInstance().getBoolean("KZ_FORCED_KEY", false)

fun DebugBillingHelper.setKzForced(forced: Boolean) {
    Preferences.getInstance().putBoolean("KZ_FORCED_KEY", forced)
}

fun DebugBillingHelper.isOnBoardingForced(): Boolean =
    Preferences.getInstance().getBoolean("ON_BOARDING_FORCED_KEY", false)

fun DebugBillingHelper.setOnBoardingForced(forced: Boolean) {
    Preferences.getInstance().putBoolean("ON_BOARDING_FORCED_KEY", forced)
}

fun DebugBillingHelper.isBillingRetryError(): Boolean =
    Preferences.getInstance().getBoolean("BILLING_RETRY_ERROR_KEY", false)

fun DebugBillingHelper.setBillingRetryError(active: Boolean) {
    Preferences.getInstance().putBoolean("BILLING_RETRY_ERROR_KEY", active)
}

fun DebugBillingHelper.isCrashOnTariffSend(): Boolean =
    Preferences.getInstance().getBoolean("CRASH_ON_TARIFF_SEND_KEY", false)

fun DebugBillingHelper.setCrashOnTariffSend(active: Boolean) {
    Preferences.getInstance().putBoolean("CRASH_ON_TARIFF_SEND_KEY", active)
}

fun DebugBillingHelper.isAdvertiseDisabled(): Boolean =
    Preferences.getInstance().getBoolean("ADVERTISE_DISABLED_KEY", false)

fun DebugBillingHelper.setAdvertiseDisabled(disabled: Boolean) {
    Preferences.getInstance().putBoolean("ADVERTISE_DISABLED_KEY", disabled)
}

/**
 * The purchases user id of the account with this email: the custom id set from the debug menu, else
 * the email itself.
 */
fun DebugBillingHelper.getUidByEmail(email: String): String = getCustomUserId(email)

/*
 * Maps a platform key to an entry carrying its icon, guide and name resource ids, with UNKNOWN as
 * the catch-all entry.
 */
package ru.pelraro.cloud.billing.domains.google.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.billing.resources.SubscriptionIconRes
import app.billing.resources.SubscriptionResIds
import ru.pelraro.cloud.R

enum class SubscriptionOS(val key: String, @DrawableRes val iconResId: Int, @StringRes val guideResId: Int, @StringRes val nameRes: Int) {
    ANDROID("android", SubscriptionIconRes.ANDROID, SubscriptionResIds.ANDROID_GUIDE, R.string.subscription_os_android),
    IOS("ios", SubscriptionIconRes.IOS, SubscriptionResIds.IOS_GUIDE, R.string.subscription_os_ios),
    WEB("web", SubscriptionIconRes.WEB, SubscriptionResIds.WEB_GUIDE, R.string.subscription_os_web),
    UNKNOWN("", -1, -1, SubscriptionResIds.UNKNOWN_TEXT);
    
    companion object {
        /**
         * Lowercases the input before comparing, so "IOS" resolves to IOS, and any key matching no
         * entry falls back to UNKNOWN instead of returning null.
         */
        fun fromKey(value: String) = values().find { it.key == value.lowercase() } ?: UNKNOWN
    }
}

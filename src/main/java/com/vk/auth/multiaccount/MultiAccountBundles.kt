/*
 * Reads multi-account values that are stored as Parcelables under fixed keys in an Android Bundle:
 * an entry point and two analytics user types. On Android 13 (TIRAMISU) and later each getter uses
 * the typed getParcelable. On older versions it reads an untyped Parcelable and safe-casts it.
 */
package com.vk.auth.multiaccount

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.vk.superapp.multiaccount.api.MultiAccountEntryPoint
import com.vk.superapp.multiaccount.api.analytics.VkAnalyticsUserType

/**
 * A null bundle, or one with no entry point stored, gives false.
 */
fun Bundle?.hasMultiAccountEntryPoint(): Boolean = this?.multiAccountEntryPoint != null

val Bundle.multiAccountEntryPoint: MultiAccountEntryPoint?
    get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable("multiaccount_entry_point_key", MultiAccountEntryPoint::class.java)
        } else {
            // With `as?`, a missing key or a value of another Parcelable type yields null instead
            // of throwing.
            getParcelable<Parcelable>("multiaccount_entry_point_key") as? MultiAccountEntryPoint
        }
    }

val Bundle.profileFrom: VkAnalyticsUserType?
    get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable("multiaccount_profile_from", VkAnalyticsUserType::class.java)
        } else {
            getParcelable<Parcelable>("multiaccount_profile_from") as? VkAnalyticsUserType
        }
    }

val Bundle.profileTo: VkAnalyticsUserType?
    get() {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable("multiaccount_profile_to", VkAnalyticsUserType::class.java)
        } else {
            getParcelable<Parcelable>("multiaccount_profile_to") as? VkAnalyticsUserType
        }
    }

package com.vk.superapp.multiaccount.api.analytics

import android.os.Parcelable

/**
 * The type of a profile a multi-account switch goes from or to, carried in the auth bundle;
 * analytics sends its [analyticsName] as the profile type field.
 */
interface VkAnalyticsUserType : Parcelable {
    val analyticsName: String
}

/*
 * Parcelable pair of place and source strings attached to every screenshot banner analytics event.
 */
package ru.pelraro.cloud.feature.screenshot.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnalyticsParams(
    val place: String,
    val source: String
) : Parcelable

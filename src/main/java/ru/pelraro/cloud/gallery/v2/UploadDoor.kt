package ru.pelraro.cloud.gallery.v2

import androidx.fragment.app.FragmentManager
import team.vk.sharing.api.SharingFeatureApi
import team.vk.sharing.api.analytics.SharingAnalytics

/** Elements a sharing door is opened for. */
enum class SharingElems {
    Other,
}

/**
 * Shows the upload door for [element]. The door has no screen of its own, so nothing is shown.
 */
fun SharingFeatureApi.showUploadDoor(fragmentManager: FragmentManager, element: SharingElems) {
}

/** An analytics event by category, action and label; no analytics is sent for it. */
fun SharingAnalytics.sendEvent(category: String, action: String, label: String) {
}

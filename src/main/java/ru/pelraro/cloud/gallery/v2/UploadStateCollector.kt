/*
 * Turns each unlimited upload effect into a fragment call. ShowPopup shows the auto-upload promo.
 * HidePopup reloads the gallery content instead of only hiding anything.
 */
package ru.pelraro.cloud.gallery.v2

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.gallery.v2.autoupload.UnlimitedUploadEffect

/**
 * Reacts to unlimited upload effects in the gallery.
 */
internal class UploadStateCollector(private val fragment: GalleryFragment) : FlowCollector<UnlimitedUploadEffect> {
    override suspend fun emit(value: UnlimitedUploadEffect) {
        when (value) {
            is UnlimitedUploadEffect.ShowPopup -> {
                fragment.showAutoUploadPromo()
            }

            is UnlimitedUploadEffect.HidePopup -> {
                fragment.reloadGalleryContent()
            }
        }
    }
}

package ru.pelraro.cloud.gallery.v2

/**
 * Passes unlimited upload effects to [UploadStateCollector].
 */
internal class UploadStateLambda(private val fragment: GalleryFragment) {
    suspend fun run() {
        // Every effect goes through one collector for as long as the caller's scope lives.
        fragment.unlimitedUploadViewModel.effects.collect(UploadStateCollector(fragment))
    }
}

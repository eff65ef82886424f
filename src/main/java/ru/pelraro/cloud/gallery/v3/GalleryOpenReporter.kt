/*
 * Reports a gallery-open navigation event with the fragment's vpnRepository and the installerId
 * read from its gallery view model.
 */
package ru.pelraro.cloud.gallery.v3

import ru.pelraro.cloud.analytics.NavigationAnalytics

private class GalleryOpenReporter(private val fragment: GalleryNewGridFragment) {
    fun report() {
        NavigationAnalytics.reportGalleryOpen(
            fragment.vpnRepository,
            GalleryNewGridFragment.getGalleryV3ViewModelOf(fragment).installerId
        )
    }
}

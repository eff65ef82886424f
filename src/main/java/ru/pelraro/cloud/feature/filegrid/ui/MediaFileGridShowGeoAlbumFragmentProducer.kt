/*
 * Wraps one Fragment as a producer that returns the same instance every call.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import androidx.fragment.app.Fragment

internal class MediaFileGridShowGeoAlbumFragmentProducer(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}

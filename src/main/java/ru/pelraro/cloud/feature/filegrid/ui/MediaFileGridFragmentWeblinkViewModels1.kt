/*
 * Exposes a fixed Fragment as a no-argument function that returns it.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import androidx.fragment.app.Fragment

class MediaFileGridFragmentWeblinkViewModels1(private val fragment: Fragment): () -> Fragment {

    override fun invoke(): Fragment = fragment
}

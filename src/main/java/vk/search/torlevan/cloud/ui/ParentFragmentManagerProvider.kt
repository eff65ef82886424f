/*
 * Returns the fragment's parent FragmentManager each time it is invoked, read when the call is
 * made.
 */
package vk.search.torlevan.cloud.ui

import androidx.fragment.app.FragmentManager

internal class ParentFragmentManagerProvider(private val receiver: TorleVanFragment) {

    fun invoke(): FragmentManager {
        return receiver.parentFragmentManager
    }
}

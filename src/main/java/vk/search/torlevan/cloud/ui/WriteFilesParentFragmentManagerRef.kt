/*
 * Returns the fragment's current parentFragmentManager on each call, which Android allows only
 * while the fragment is attached.
 */
package vk.search.torlevan.cloud.ui

import androidx.fragment.app.FragmentManager

internal class WriteFilesParentFragmentManagerRef(
    private val receiver: TorleVanFragment2,
) : () -> FragmentManager {
    override fun invoke(): FragmentManager = receiver.parentFragmentManager
}

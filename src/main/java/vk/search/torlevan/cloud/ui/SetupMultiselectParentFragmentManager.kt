/*
 * Reads the fragment's parent fragment manager each time it is called rather than once at
 * construction.
 */
package vk.search.torlevan.cloud.ui

import androidx.fragment.app.FragmentManager

class SetupMultiselectParentFragmentManager(
    private val fragment: TorleVanFragment,
) : () -> FragmentManager {
    override operator fun invoke(): FragmentManager {
        return fragment.parentFragmentManager
    }
}

/*
 * Supplies the fragment's parentFragmentManager on each call, so invoke it only while the fragment
 * is attached.
 */
package vk.search.torlevan.cloud.ui

import androidx.fragment.app.FragmentManager

internal class SetupMultiselectParentFragmentManagerRef(
    private val receiver: TorleVanFragment2,
) : () -> FragmentManager {
    override fun invoke(): FragmentManager = receiver.parentFragmentManager
}

/*
 * Exposes the VPN state and shows the VPN dialog through the given FragmentManager.
 */
package team.vk.cloud.duplicates.impl.api

import androidx.fragment.app.FragmentManager

interface DuplicatesVpnRepository {
    val isVpnEnabled: Boolean

    fun showVpnDialog(fragmentManager: FragmentManager)
}

/*
 * Collects every host-side service the duplicates feature relies on into one object: the network
 * client, snapshot filtering, trash, albums, billing, viewer, promo, preferences, analytics,
 * logging, counters and the EvsaNix view provider. Feature code reaches each of these through this
 * single interface, so a new host capability is added here as one more member. VPN handling is
 * split across two members: a flag the feature reads, and a dialog that needs a FragmentManager
 * from the caller.
 */
package team.vk.cloud.duplicates.impl.api

import androidx.fragment.app.FragmentManager
import infoblock.DuplicatesInfoBlockDependencies
import retrofit2.Retrofit
import team.vk.cloud.duplicates.impl.api.userdata.DuplicatesActionsRepository
import team.vk.cloud.duplicates.impl.api.userdata.GetDuplicatesCounterDataUseCase

interface DuplicatesDependencies {
    val retrofit: Retrofit
    val snapshotFilter: DuplicatesSnapshotFilter
    val trashDependencies: DuplicatesTrashDependencies
    val albumsDependencies: DuplicatesAlbumsDependencies
    val billingDependencies: DuplicatesBillingDependencies
    val viewerDependencies: DuplicatesViewerDependencies
    val promoDependencies: DuplicatesPromoDependencies
    val counterDataFlow: DuplicatesInfoBlockDependencies
    val preferences: DuplicatesPreferences
    val productAnalytics: DuplicatesProductAnalytics
    val techAnalytics: DuplicatesTechAnalytics
    val logger: DuplicatesLogger
    val actionsRepository: DuplicatesActionsRepository
    val evsaNixViewProvider: DuplicatesEvsaNixViewProvider
    val counterDataUseCase: GetDuplicatesCounterDataUseCase
    /**
     * This is a property, while isDuplicatesEnabled is a function, so callers read the VPN state
     * without making a call.
     */
    val isVpnActive: Boolean
    fun isDuplicatesEnabled(): Boolean
    fun showVpnDialog(fragmentManager: FragmentManager)
}

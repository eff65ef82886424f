/*
 * Declares the navigation actions the family section can start, and every one of them takes the
 * Activity to launch from. Purchase and tariff flows report that billing is unavailable through a
 * callback rather than a return value.
 */
package team.vk.cloud.family.impl.common.presentation

import android.app.Activity
import android.content.Intent
import team.vk.cloud.family.api.domain.model.Tariff

interface FamilySectionNavigator {
    fun openFamilySettings(activity: Activity)
    fun openWeblink(activity: Activity, weblinkId: String)
    /**
     * Suspending form of openSubfolder, meant to be called from a coroutine that waits on it.
     */
    suspend fun awaitOpenSubfolder(subfolderAbsolutePath: String, activity: Activity)
    fun openSubfolder(subfolderAbsolutePath: String, activity: Activity)
    fun openAlbum(activity: Activity, albumId: String, weblinkId: String)
    fun openFamilyFolders(activity: Activity)
    fun openFromIntent(intent: Intent, activity: Activity)
    fun openTariff(
        activity: Activity,
        openSource: String,
        familyTariffParams: Tariff,
        onBillingUnavailable: () -> Unit
    )
    fun openSubscriptionPurchase(activity: Activity, onBillingUnavailable: () -> Unit)
}

/*
 * Decides whether to show the family entry point tooltip over the menu navigation view, and shows
 * it. checkCondition reads a preference flag first and blocks on the controller for the TOOLTIP
 * entry point only when that flag is set. execute then posts showEntryPointPromo, which closes the
 * menu sheet, shows the tooltip and tracks a show event.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.compose.ui.unit.IntOffset
import androidx.fragment.app.FragmentActivity
import family.entrypoint.FamilyEntryPointTooltip
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.menuRedesign.MenuBottomSheetDialog
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.uikit.cloudui.compose.interop.showCloudComposeViewTooltip
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.utils.android.view.DimensionUtils
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics

class FamilyEntryPointCondition(
    private val activity: FragmentActivity,
    private val preferencesProvider: Provider<Preferences>,
    private val familySubscriptionOptionsController: FamilySubscriptionOptionsController,
    private val familySectionAnalytics: FamilySectionAnalytics,
) : LifecycleAwarePromo(activity) {

    override fun getId(): String = "FamilyEntryPointCondition"

    override fun getBlockedType(): Int = -2

    override fun isSingle(): Boolean = true

    override fun checkCondition(): Boolean {
        // Doing the preference read first skips the blocking controller call whenever the flag is
        // false.
        if (!preferencesProvider.get().shouldShowFamilyEntryPointTooltip()) return false
        return runBlocking {
            familySubscriptionOptionsController.isFamilyEntryPointEnabled(FamilySubscriptionOptionsController.FamilyEntryPoint.TOOLTIP)
        }
    }

    override fun execute(): Boolean {
        // execute returns true at once, and the tooltip appears only when the posted runnable
        // runs.
        postRunnable {
            showEntryPointPromo()
        }
        return true
    }

    private fun showEntryPointPromo() {
        MenuBottomSheetDialog.dismiss(activity)
        // Only onDismiss clears the preference flag. A click opens the family section and tracks
        // it but leaves the flag set, so checkCondition can pass again later.
        showCloudComposeViewTooltip(
            activity = activity,
            anchorViewId = R.id.menu_nav_view,
            offset = IntOffset(
                x = 0,
                y = DimensionUtils.dpToPx(-12, activity)
            )
        ) { dialog ->
            FamilyEntryPointTooltip(
                onViewClick = {
                    MenuHelper.openFamilySection(activity)
                    familySectionAnalytics.trackFamilySectionPromoClick()
                    dialog.dismiss()
                },
                onDismiss = {
                    preferencesProvider.get().setShouldShowFamilyEntryPointTooltip(false)
                    dialog.dismiss()
                }
            )
        }
        familySectionAnalytics.trackFamilySectionPromoShow()
    }

    companion object
}

/*
 * Decides whether to show the family calendar tooltip over the menu navigation view, and shows it.
 * checkCondition reads a shown flag from preferences and, only while that flag is unset, blocks on
 * the subscription controller, which also caches calendarEnabled. execute then posts
 * showCalendarPromo, and that method reports the cached flag in its show, click and close
 * analytics.
 */
package ru.pelraro.cloud.promo.manager.conditions

import android.view.View
import androidx.compose.ui.unit.IntOffset
import androidx.fragment.app.FragmentActivity
import app.family.calendar.FamilyCalendarHomeTooltip
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.menuRedesign.MenuBottomSheetDialog
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.uikit.cloudui.compose.interop.showCloudComposeViewTooltip
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.utils.android.view.DimensionUtils
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics

class FamilyCalendarCondition(
    private val activity: FragmentActivity,
    private val preferencesProvider: Provider<Preferences>,
    private val familySubscriptionOptionsController: FamilySubscriptionOptionsController,
    private val familySectionAnalytics: FamilySectionAnalytics,
) : LifecycleAwarePromo(activity) {

    /**
     * Only isCalendarEnabled writes this field. The && in checkCondition skips that call once the
     * tooltip is marked shown, and the field then stays false.
     */
    private var calendarEnabled = false

    override fun getId(): String = "FamilyCalendarCondition"

    override fun getBlockedType(): Int = -2

    override fun isSingle(): Boolean = true

    override fun checkCondition(): Boolean =
        !preferencesProvider.get().isFamilyCalendarTooltipShown() && isCalendarEnabled()

    override fun execute(): Boolean {
        postRunnable {
            showCalendarPromo()
        }
        return true
    }

    /**
     * Blocks the calling thread until the controller calls return. The result can be true while
     * calendarEnabled is false: with the calendar off but the CALENDAR entry point on, the tooltip
     * shows and analytics receive false.
     */
    private fun isCalendarEnabled(): Boolean = runBlocking {
        calendarEnabled = familySubscriptionOptionsController.isFamilyCalendarEnabled()
        calendarEnabled || familySubscriptionOptionsController.isFamilyEntryPointEnabled(
            FamilySubscriptionOptionsController.FamilyEntryPoint.CALENDAR
        )
    }

    private fun showCalendarPromo() {
        MenuBottomSheetDialog.dismiss(activity)
        // The negative y moves the tooltip 12 dp up from menu_nav_view. The click and dismiss
        // paths both set the shown flag, so checkCondition fails afterwards.
        showCloudComposeViewTooltip(
            activity = activity,
            anchorViewId = R.id.menu_nav_view,
            offset = IntOffset(
                x = 0,
                y = DimensionUtils.dpToPx(-12, activity)
            ),
        ) { dialog ->
            FamilyCalendarHomeTooltip(
                onViewClick = {
                    MenuHelper.openFamilySection(activity)
                    preferencesProvider.get().setFamilyCalendarTooltipShown()
                    familySectionAnalytics.trackSectionCalendarTooltipClick(calendarEnabled)
                    dialog.dismiss()
                },
                onDismiss = {
                    preferencesProvider.get().setFamilyCalendarTooltipShown()
                    familySectionAnalytics.trackSectionCalendarTooltipClose(calendarEnabled)
                    dialog.dismiss()
                }
            )
        }

        (activity as? MainActivity)?.let {
            // Replaces the nav view's click listener, so from now on a tap also marks the tooltip
            // shown. Here `it` is the MainActivity from the outer let, not the clicked view.
            it.findViewById<View>(R.id.menu_nav_view).setOnClickListener { _ ->
                preferencesProvider.get().setFamilyCalendarTooltipShown()
                it.openMenu(false)
            }
        }
        familySectionAnalytics.trackSectionCalendarTooltipShow(calendarEnabled)
    }

    companion object
}

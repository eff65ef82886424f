/*
 * Shows the family subscription onboarding bottom sheet as a single promo, then possibly a tooltip
 * once the sheet closes. checkCondition asks FamilySubscriptionOptionsController whether to show
 * the sheet; execute only queues showOnboardingSheet and reports success. That method registers a
 * fragment result listener before showing the sheet. The listener's callback decides on the
 * tooltip and then removes itself, so each registration reacts to one close result.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController
import ru.pelraro.cloud.feature.family.ui.FamilyOnboardingBottomSheet
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.menuRedesign.MenuBottomSheetDialog
import ru.pelraro.cloud.uikit.cloudui.compose.interop.showCloudComposeViewTooltip
import team.vk.cloud.core.utils.android.view.DimensionUtils

class FamilyOnboardingCondition(
    private val activity: FragmentActivity,
    private val familySubscriptionOptionsController: FamilySubscriptionOptionsController,
) : LifecycleAwarePromo(activity) {
    override fun getBlockedType(): Int = -2

    override fun checkCondition(): Boolean {
        // runBlocking blocks whichever thread calls checkCondition until the controller has
        // answered.
        return runBlocking { familySubscriptionOptionsController.shouldShowOnboardingBottomSheet() }
    }

    override fun isSingle(): Boolean {
        return true
    }

    override fun execute(): Boolean {
        postRunnableAtFront {
            showOnboardingSheet()
        }
        return true
    }

    private fun showOnboardingSheet() {
        // Any open menu bottom sheet is dismissed first, so the two sheets do not stack.
        MenuBottomSheetDialog.dismiss(activity)
        // The tooltip is shown only after the onboarding sheet reports that it was closed
        activity.supportFragmentManager.setFragmentResultListener(
            "FamilyOnboardingBottomSheetClosed",
            activity
        ) { _, _ ->
            onOnboardingSheetClosed()
        }

        FamilyOnboardingBottomSheet().show(
            activity.supportFragmentManager,
            "FamilyOnboardingBottomSheet"
        )
    }

    private fun onOnboardingSheetClosed() {
        if (familySubscriptionOptionsController.shouldShowOnboardingTooltip()) {
            showOnboardingTooltip()
        }
        // Clearing the listener stops a later result under the same key from running this again.
        activity.supportFragmentManager.clearFragmentResultListener("FamilyOnboardingBottomSheetClosed")
    }

    private fun showOnboardingTooltip() {
        showCloudComposeViewTooltip(
            activity = activity,
            anchorViewId = R.id.bottom_menu_separator,
            offset = IntOffset(0, DimensionUtils.dpToPx(-12, activity))
        ) {
            Text(text = stringResource(R.string.family_onboarding_tooltip))
        }
    }

    override fun getId(): String {
        return "FamilyOnboardingCondition"
    }

    companion object
}

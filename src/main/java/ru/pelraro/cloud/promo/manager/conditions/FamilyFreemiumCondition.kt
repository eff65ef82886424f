/*
 * Shows the family freemium bottom sheet at its start screen when the interactor reports a
 * purchase. checkCondition blocks on isPurchased, and execute posts showFreemiumSheet, which
 * closes the menu sheet and adds the new sheet under a fixed tag.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.feature.family.ui.FamilyFreemiumBottomSheet
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.menuRedesign.MenuBottomSheetDialog
import team.vk.cloud.family.api.domain.FamilyFreemiumInteractor
import team.vk.cloud.family.api.domain.model.FamilyFreemiumScreen

class FamilyFreemiumCondition(
    private val activity: FragmentActivity,
    private val familyFreemiumInteractor: FamilyFreemiumInteractor,
) : LifecycleAwarePromo(activity) {

    override fun getId(): String = "FamilyFreemiumCondition"

    override fun getBlockedType(): Int = -2

    override fun isSingle(): Boolean = true

    /**
     * runBlocking holds the calling thread until isPurchased returns, and its answer becomes the
     * condition unchanged.
     */
    override fun checkCondition(): Boolean = runBlocking {
        familyFreemiumInteractor.isPurchased()
    }

    override fun execute(): Boolean {
        postRunnable {
            showFreemiumSheet()
        }
        return true
    }

    private fun showFreemiumSheet() {
        val manager = activity.supportFragmentManager
        // The sheet is shown only when the manager's state is not saved; otherwise nothing happens, yet execute has
        // already returned true.
        if (!manager.isStateSaved) {
            MenuBottomSheetDialog.dismiss(activity)
            // The menu sheet is dismissed only inside the guard, so a saved state leaves the menu
            // open as well.
            FamilyFreemiumBottomSheet.newInstance(
                startScreen = FamilyFreemiumScreen.START
            ).show(manager, "FamilyFreemiumBottomSheet")
        }
    }

    companion object
}

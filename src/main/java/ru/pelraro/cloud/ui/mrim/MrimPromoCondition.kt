/*
 * Promo that shows the bottom sheet dialog once MrimConfigStore reports a password change is due.
 * checkCondition loads the config if needed and asks with the current clock time. execute saves
 * that time before showing, so the next check waits a full interval.
 */
package ru.pelraro.cloud.ui.mrim

import androidx.fragment.app.FragmentActivity
import time.Clock
import time.ClockProvider
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.mrim.ui.MrimBlockBottomSheetDialog
import ru.pelraro.cloud.utils.Preferences

class MrimPromoCondition(activity: FragmentActivity) : LifecycleAwarePromo(activity) {

    private val clock: Clock = ClockProvider.get()
    private val preferences = Preferences.getInstance()

    override fun checkCondition(): Boolean {
        // Without this, isPasswordChangeDue would see a null config and return false.
        MrimConfigStore.ensureConfig()
        val currentTimeMills = clock.now()
        return MrimConfigStore.isPasswordChangeDue(currentTimeMills)
    }

    override fun execute(): Boolean {
        // Remember when the block was shown so the next one waits for the configured interval
        preferences.setMrimBlockShownTime(clock.now())
        val dialog = MrimBlockBottomSheetDialog()
        dialog.show(
            (activity as FragmentActivity).supportFragmentManager,
            "MrimBlockBottomSheetDialog"
        )
        return true
    }

    override fun isSingle(): Boolean {
        return true
    }

    override fun getId(): String {
        return "MrimCondition"
    }

    override fun getBlockedType(): Int {
        return -2
    }


    companion object
}

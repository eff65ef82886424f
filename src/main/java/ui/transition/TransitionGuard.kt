package ui.transition

import android.content.Context
import android.os.Build
import android.view.View
import lego.screen.LegoScreenGate

/**
 * Можно ли использовать shared-transition между [View] `from` и `to`:
 * переход запрошен пользователем, Android 12+, гейт экрана разрешает и оба View заданы.
 */
object TransitionGuard {

    fun canUseSharedTransition(
        context: Context,
        from: View?,
        to: View?,
        userInitiated: Boolean,
    ): Boolean {
        // The checks are ordered from cheapest to the screen gate query, so the gate is skipped
        // when the transition wasn't user-initiated or the API level is too low.
        if (!userInitiated) {
            return false
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false
        }

        if (!LegoScreenGate.isLegoVisible(context)) {
            return false
        }

        // Both views are still required even when every other condition passes.
        return from != null && to != null
    }
}

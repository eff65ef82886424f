package billing.action

import android.app.Activity

/**
 * An action performed with the given activity.
 */
fun interface ScreenAction {
    /**
     * Callers pass the activity at perform time, so actions hold no activity reference.
     */
    fun perform(activity: Activity)
}

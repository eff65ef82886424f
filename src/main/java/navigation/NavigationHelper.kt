package navigation

import android.app.Activity

/**
 * Back-press step of the screens that handle back themselves.
 */
object NavigationHelper {

    /** Runs on a back press before the screen's own back handling; it adds nothing of its own. */
    @JvmStatic
    fun handleBack(activity: Activity) {
    }
}

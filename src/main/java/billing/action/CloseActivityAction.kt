package billing.action

import android.app.Activity

/**
 * Action for navigation. Closing activity.
 */
internal class CloseActivityAction : ScreenAction {
    /**
     * Only finishes the activity; any result must be set beforehand.
     */
    override fun perform(activity: Activity) {
        activity.finish()
    }
}

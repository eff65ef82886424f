package app.activity2

import android.app.Activity

/**
 * Callback for objects that need an Activity reference when one is attached.
 */
interface ActivityAttachListener {
    /**
     * Notifies that given [activity] was attached.
     */
    fun onAttach(activity: Activity)
}

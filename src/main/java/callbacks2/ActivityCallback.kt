package callbacks2

import android.app.Activity

/**
 * Interface for handling activity-related callbacks.
 */
interface ActivityCallback {
    /**
     * Called with an activity
     * 
     * @param activity Activity instance
     */
    fun onActivity(activity: Activity)
}

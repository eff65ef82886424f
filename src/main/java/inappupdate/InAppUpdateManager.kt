package inappupdate

import android.app.Activity
import team.vk.cloud.update.inapp.entity.InAppUpdateState

/**
 * Manages in-app updates, allowing for checking update status, starting updates, and finalizing them.
 */
interface InAppUpdateManager {

    /**
     * Flexible update type constant.
     */
    val flexibleType: Int

    /**
     * Immediate update type constant.
     */
    val immediateType: Int

    /**
     * Silent update type constant, or null if not supported.
     */
    val silentType: Int? get() = null

    /**
     * [InAppUpdateState] current update state.
     */
    val state: InAppUpdateState

    /**
     * Start the update process.
     *
     * @param activity The activity from which to initiate the update.
     */
    fun startUpdate(activity: Activity)

    /**
     * Finalize the update process.
     */
    fun finish()
}

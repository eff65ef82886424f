/*
 * As Application activity lifecycle callbacks, it applies the PIN lock around pause and resume.
 * When a protected activity pauses, it records the pause time in its own PinCodeLockManager and
 * stops the face-down monitor. On resume, it asks that same manager to lock if needed and restarts
 * monitoring. Whether an activity is protected comes from its manifest meta-data, and every pause
 * also passes the activity to IncorrectIntentHolder for possible resending.
 */
package ru.pelraro.cloud.feature.protectionandsecurity.pincode

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import protection.ProtectionType
import ru.pelraro.cloud.base.BaseActivity
import ru.pelraro.cloud.feature.protectionandsecurity.ScreenFaceDownBlocker
import ru.pelraro.cloud.ui.fileintent.FileIntentActivity
import ru.pelraro.cloud.utils.intent.IncorrectIntentHolder
import vk.team.cloud.logger.facade.CloudLogger.cLogD

class PinCodeActivityLifecycleCallbacks(
    private val incorrectIntentHolder: IncorrectIntentHolder
) : Application.ActivityLifecycleCallbacks {

    /**
     * A single tracker serves the pause and resume calls of all activities.
     */
    private val activityTimeoutTracker = PinCodeLockManager()

    /**
     * Holds only the last computed result; isLockRequired overwrites it on every call and nothing
     * else reads it.
     */
    private var lockEnabled = true

    override fun onActivityPaused(activity: Activity) {
        if (isLockRequired(activity)) {
            activityTimeoutTracker.recordPauseTime()
            // stop monitoring when activity is paused
            ScreenFaceDownBlocker.getInstance().stopMonitoring()
        }
        // Runs for every paused activity, protected or not.
        if (incorrectIntentHolder.shouldHoldIntent(activity)) {
            incorrectIntentHolder.resendIntent(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (isLockRequired(activity)) {
            activityTimeoutTracker.lockIfNeeded(activity)
            // start monitoring when activity is resumed
            ScreenFaceDownBlocker.getInstance().startMonitoring()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    fun isLockRequired(activity: Activity): Boolean {
        // Activities handling file intents are never locked.
        if (activity is FileIntentActivity) {
            lockEnabled = false
            return lockEnabled
        }
        lockEnabled = try {
            val activityInfo: ActivityInfo = activity.packageManager.getActivityInfo(
                activity.componentName,
                PackageManager.GET_META_DATA
            )
            if (activityInfo.metaData != null) {
                // A missing key gives null, and null is not "none", so such an activity still
                // locks.
                val pType = activityInfo.metaData.getString("ru.pelraro.cloud.ptype")
                val requireLock = ProtectionType.requiresLock(pType)
                // Lock unless the type equals "none" in any case and ProtectionType does not
                // demand a lock, e.g. "NONE" gives false only when requiresLock is false.
                requireLock || !pType.equals("none", ignoreCase = true)
            } else {
                true
            }
        } catch (e: Exception) {
            // Any lookup failure, such as the component not being found, falls back to locking.
            cLogD { e.toString() }
            true
        }

        // Checked last, so any BaseActivity subclass gets false whatever its meta-data says.
        lockEnabled = if (activity is BaseActivity) false
        else lockEnabled
        return lockEnabled
    }
}

package ru.pelraro.android_utils

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import ru.pelraro.util.log.Log

object PendingIntentCreator {

    private val log = Log.getLog("PendingIntentCreator")

    @Volatile
    private var callback: ((Int) -> Unit)? = null

    /**
     * Holds the first failure seen before a callback exists. A later failure replaces it, so only
     * the most recent one is replayed.
     */
    private var info: Pair<SecurityException, Int>? = null

    /**
     * Counts every create call across all three kinds. The value passed on a failure tells how
     * many calls had been made up to and including it.
     */
    private var counter = 0

    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun getActivity(
        context: Context,
        requestCode: Int,
        intent: Intent?,
        flags: Int,
        backgroundActivityStartAllowed: Boolean = true
    ): PendingIntent? {
        counter++
        return try {
            var options: Bundle? = null
            intent?.let {
                // On API levels that support it, the background-start option is passed as the
                // options argument. A null intent skips this and goes straight to the platform
                // call.
                if (SdkUtils.hasUpsideDownCake() && backgroundActivityStartAllowed) {
                    // Allow the pending intent to start activities from the background
                    val activityOption =
                        ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(
                            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                        )
                    options = activityOption.toBundle()
                }
            }
            PendingIntent.getActivity(context, requestCode, intent, flags, options)
        } catch (e: SecurityException) {
            log.e("getActivitySecurityException", e)
            // If a callback is set, validate rethrows e, so null is returned only while no
            // callback is registered.
            validate(e, counter)
            null
        }
    }

    @JvmStatic
    @Synchronized
    fun getBroadcast(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
        counter++
        return try {
            PendingIntent.getBroadcast(context, requestCode, intent, flags)
        } catch (e: SecurityException) {
            log.e("getBroadcastSecurityException", e)
            validate(e, counter)
            null
        }
    }

    @JvmStatic
    @Synchronized
    fun getService(context: Context?, requestCode: Int, intent: Intent, flags: Int): PendingIntent? {
        counter++
        return try {
            PendingIntent.getService(context, requestCode, intent, flags)
        } catch (e: SecurityException) {
            log.e("getServiceSecurityException", e)
            validate(e, counter)
            null
        }
    }

    /**
     * With a callback: report the counter, then rethrow. Without one: remember the failure for
     * initCallback to replay, and let the caller get null.
     */
    private fun validate(e: SecurityException, counter: Int) {
        callback?.apply {
            invoke(counter)
            throw e
        } ?: run {
            info = Pair(e, counter)
        }
    }

    /**
     * Synchronized with the create methods. If a failure is already stored, it is replayed and
     * rethrown from here, so registering the callback can itself throw.
     */
    @JvmStatic
    @Synchronized
    fun initCallback(callback: (Int) -> Unit) {
        this.callback = callback
        info?.apply {
            callback(second)
            throw first
        }
    }
}

package lib.cloud.billing.core.utils.log

import android.util.Log

/**
 * Billing's own log lines, under one tag.
 */
object BillingLogger {
    private const val TAG = "Billing"

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun log(error: Throwable) {
        Log.e(TAG, error.message, error)
    }
}

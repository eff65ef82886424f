package app.broadcast

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Registers [receiver] for [filter], as not exported on API 33 and above.
 *
 * @return the first matching sticky intent, if any
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.registerReceiverCompat(
    receiver: BroadcastReceiver?,
    filter: IntentFilter?
): Intent? {
    // RECEIVER_NOT_EXPORTED exists from API 33; older releases take no flag argument.
    return if (Build.VERSION.SDK_INT >= 33) {
        registerReceiver(
            receiver,
            filter,
            Context.RECEIVER_NOT_EXPORTED
        )
    } else {
        registerReceiver(
            receiver,
            filter
        )
    }
}

/** Find the Activity in a given a Context. */
fun Context.findActivity(): Activity? {
    if (this is Activity) {
        return this
    }
    var context: Context = this
    // Unwraps through baseContext; reaching a non-wrapper context without an Activity yields null.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

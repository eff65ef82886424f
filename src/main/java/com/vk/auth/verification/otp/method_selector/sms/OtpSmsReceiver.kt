/*
 * Listens for SMS Retriever broadcasts and hands the consent intent from a successful one to the
 * callback given at construction. The single receiver object is created once per instance, and
 * `register` must run before `unregister`, with calls kept in pairs.
 */
package com.vk.auth.verification.otp.method_selector.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class OtpSmsReceiver(
    private val appContext: Context,
    private val onSuccessfullyReceived: (Intent) -> Unit
) {
    /**
     * Built on first use, either by `register` or by the first broadcast, and then reused for both
     * registration and action matching.
     */
    private val intentFilter by lazy { IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION) }

    private val receiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (intentFilter.matchAction(intent.action)) {
                val bundle: Bundle = intent.extras ?: return
                // A broadcast with no extras or no `Status` under the status key is dropped
                // without calling back.
                val status = bundle.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
                // Only `SUCCESS` reaches the callback. Any other status code falls through and is
                // ignored.
                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val consentIntent =
                            bundle.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                                ?: return
                        onSuccessfullyReceived(consentIntent)
                    }
                }
            }
        }

    }

    fun register() {
        // Requiring `SmsRetriever.SEND_PERMISSION` limits delivery to senders holding that
        // permission. The receiver is exported so the broadcast can arrive from outside the app.
        appContext.registerReceiver(
            receiver,
            intentFilter,
            SmsRetriever.SEND_PERMISSION,
            null,
            Context.RECEIVER_EXPORTED
        )
    }

    fun unregister() {
        // Android throws `IllegalArgumentException` if this receiver is not currently registered.
        appContext.unregisterReceiver(receiver)
    }
}

/*
 * Implements PhoneSelector on top of the Google Identity sign-in client. requestPhone asks the
 * client for a phone-number-hint PendingIntent, and once that task completes it launches the
 * picker from the fragment under the caller's request code. extractPhone later reads the chosen
 * number from the Intent that comes back. The fragment is held weakly. Failure paths track a
 * "nothing found" funnel event and log the error rather than throwing.
 */
package com.vk.auth.main

import app.util.AuthLogger
import android.app.PendingIntent
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.tasks.Task
import com.vk.registration.funnels.RegistrationFunnel
import java.lang.ref.WeakReference

class GooglePhoneHintProvider(fragment: Fragment) : PhoneSelector {

    private val fragmentRef = WeakReference(fragment)
    /**
     * This is created eagerly through requireContext, so the fragment must be attached when the
     * provider is constructed.
     */
    private val signInClient = Identity.getSignInClient(fragment.requireContext())

    override fun extractPhone(data: Intent): String? {
        return try {
            signInClient.getPhoneNumberFromIntent(data)
        } catch (e: Throwable) {
            RegistrationFunnel.trackGooglePhoneHintNothingFound()
            AuthLogger.logError(e)
            null
        }
    }

    override fun requestPhone(requestCode: Int, phoneSelectListener: (String) -> Unit) {
        val request = GetPhoneNumberHintIntentRequest.builder().build()
        signInClient.getPhoneNumberHintIntent(request)
            .addOnCompleteListener { handlePendingIntent(requestCode, it) }
    }

    private fun handlePendingIntent(requestCode: Int, pendingIntentTask: Task<PendingIntent>) {
        if (pendingIntentTask.isSuccessful) {
            try {
                val result = pendingIntentTask.result
                // The picker is only launched from a fragment that still exists and is neither
                // removing nor detached. Otherwise nothing is launched and no funnel event is
                // tracked.
                fragmentRef.get()?.takeIf { !it.isRemoving && !it.isDetached }?.let { fragment ->
                    fragment.startIntentSenderForResult(result.intentSender, requestCode, null, 0, 0, 0, null)
                    RegistrationFunnel.trackGooglePhoneHintOpened()
                }
            } catch (e: Throwable) {
                RegistrationFunnel.trackGooglePhoneHintNothingFound()
                AuthLogger.logError(e)
            }
        } else {
            RegistrationFunnel.trackGooglePhoneHintNothingFound()
            AuthLogger.logError(pendingIntentTask.exception)
        }
    }
}

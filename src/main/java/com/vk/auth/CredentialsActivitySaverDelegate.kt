/*
 * Holds auth completion back while a CredentialsSaver stores the credentials. When saving ends,
 * one resetState pass finishes saving, completes auth and runs any sign-up deferred in the
 * meantime. onAuthResult starts the save, deferSignUp queues a sign-up while the save runs, and
 * either a save callback or onActivityResult ends it. restoreState must run before onAuthResult,
 * because it creates the saver. saveState and restoreState carry the pending values across
 * activity recreation.
 */
package com.vk.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.vk.auth.api.models.AuthResult
import com.vk.auth.credentials.CredentialsManager
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.SignUpData
import com.vk.core.util.clazy
import com.vk.superapp.analytics.di.SakAnalyticsComponent
import di.activityDiContext
import app.util.AuthLogger

/**
 * Saves credentials after auth and delivers the auth result and a deferred sign-up once saving has finished.
 */
class CredentialsActivitySaverDelegate(private val activity: DefaultAuthActivity) {

    /**
     * Resolved lazily from the activity's DI context on first use.
     */
    private val analytics by clazy {
        activity.activityDiContext.get(SakAnalyticsComponent::class).menuAnalytics
    }

    companion object {

        /**
         * Kept in the companion, so it is shared by every delegate instance; restoreState
         * overwrites it from the bundle.
         */
        private var savingStarted = false
    }

    private var credentialsSaver: CredentialsManager.CredentialsSaver? = null

    private var authResult: AuthResult? = null
    /**
     * 0 means no deferred sign-up is pending.
     */
    private var userId: Long = 0
    private var signUpData: SignUpData? = null

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // This is the same request code that onAuthResult passes to save, so a result for it ends
        // the save whatever resultCode is. Analytics are tracked for every request code.
        if (requestCode == 13573) {
            resetState()
        }
        when (resultCode) {
            Activity.RESULT_OK -> analytics.trackSuccess()
            else -> analytics.trackFailure()
        }
    }

    fun onAuthResult(authResult: AuthResult) {
        // A second auth result is ignored while a save is running.
        if (savingStarted) return

        val credentialsSaver = this.credentialsSaver
        val credentials = authResult.authCredentials
        // Without credentials or a saver there is nothing to save, so auth completes at once.
        if (credentials == null || credentialsSaver == null) {
            activity.completeAuth(authResult)
            activity.finishSaving()
        } else {
            savingStarted = true
            // The result is stored before saving starts so that resetState can complete auth from
            // either callback.
            this.authResult = authResult
            analytics.trackStart()
            credentialsSaver.save(
                13573,
                credentials,
                {
                    analytics.trackSuccess()
                    resetState()
                },
                {
                    analytics.trackFailure()
                    AuthLogger.error(it)
                    resetState()
                }
            )
        }
    }

    fun restoreState(savedInstanceState: Bundle?) {
        // The saver is null when AuthConfigHolder has no credentials manager.
        credentialsSaver = AuthConfigHolder.credentialsManager?.createSaver(activity, activity.lifecycleScope)
        // A null bundle resets the flag to false and the pending values to null or 0.
        savingStarted = savedInstanceState?.getBoolean("CredentialsActivitySaverDelegate_savingStarted") ?: false
        authResult = savedInstanceState?.getParcelable("CredentialsActivitySaverDelegate_authResult")
        userId = savedInstanceState?.getLong("CredentialsActivitySaverDelegate_userId") ?: 0
        signUpData = savedInstanceState?.getParcelable("CredentialsActivitySaverDelegate_signUpData")
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean("CredentialsActivitySaverDelegate_savingStarted", savingStarted)
        outState.putParcelable("CredentialsActivitySaverDelegate_authResult", authResult)
        outState.putLong("CredentialsActivitySaverDelegate_userId", userId)
        outState.putParcelable("CredentialsActivitySaverDelegate_signUpData", signUpData)
    }

    fun deferSignUp(userId: Long, signUpData: SignUpData) {
        // While saving, a later call overwrites earlier deferred values, so only the last sign-up
        // runs.
        if (savingStarted) {
            this.userId = userId
            this.signUpData = signUpData
        } else {
            activity.handleDeferredSignUp(userId, signUpData)
            this.signUpData = null
            this.userId = 0
        }
    }

    private fun resetState() {
        // Order: finish saving, complete auth, run the deferred sign-up, then clear every pending
        // value.
        activity.finishSaving()
        authResult?.let {
            activity.completeAuth(it)
        }
        signUpData?.let {
            activity.handleDeferredSignUp(userId, it)
        }

        savingStarted = false
        authResult = null
        userId = 0
        signUpData = null
    }
}

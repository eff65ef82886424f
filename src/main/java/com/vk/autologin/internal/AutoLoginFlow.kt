/*
 * Turns service credentials gathered for auto-login into a silent authentication run through the
 * auth library. authenticate builds a JalsaVelInfo from the credentials and gets the current
 * sign-up step. If the auth library has not been attached, it attaches one built around the
 * caller's activity. It stamps the step's metadata with the tracker's id, start time and payload,
 * then starts AuthFlow.processJalsaVel. Each outcome reaches the caller only through the nextState
 * callback.
 */
package com.vk.autologin.internal

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vk.auth.AuthFlow
import com.vk.auth.DefaultAuthRouter
import com.vk.auth.api.models.AuthResult
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpStepBase
import com.vk.auth.main.JalsaVelSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.setAutologinId
import com.vk.auth.main.setAutologinStartTime
import com.vk.auth.main.setPayload
import com.vk.dto.common.id.UserId
import com.vk.jalsavel.JalsaVelInfo
import com.vk.superapp.api.dto.auth.VkAuthServiceCredentials
import com.vk.superapp.core.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
 * Incapsulates silent-auth-related parts of auto-login.
 */
internal class AutoLoginFlow {

    /**
     * The activity is held weakly, so the fallback in authenticate can find it gone.
     */
    class AutoLoginParams(
        val uuid: String,
        val tokenInfo: VkAuthServiceCredentials,
        val activity: WeakReference<Activity>,
        val autoLoginTracker: AutoLoginTracker,
        val payload: Bundle?
    )

    /**
     * Returns the Disposable of the auth subscription, so the caller can cancel it. As an example
     * of the expiry computed below, a ttl of 3600 gives an expireTime of the current time plus
     * 3,600,000 ms.
     */
    fun authenticate(
        params: AutoLoginParams,
        nextState: (AutoLoginState) -> Unit
    ): Disposable {
        /**
         * The user id is left at UserId.DEFAULT; the rest is copied field by field from the
         * service credentials, the token's lifetime (seconds) becoming its expiry time.
         */
        val jalsaVelInfo = JalsaVelInfo(
            uuid = params.uuid,
            token = params.tokenInfo.token,
            expireTime = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(params.tokenInfo.ttl),
            firstName = params.tokenInfo.firstName,
            photo50 = params.tokenInfo.photo50,
            photo100 = params.tokenInfo.photo100,
            photo200 = params.tokenInfo.photo200,
            lastName = params.tokenInfo.lastName,
            phone = params.tokenInfo.phone,
            serviceInfo = params.tokenInfo.serviceInfo,
            userId = UserId.DEFAULT
        )

        // Auth lib is not initialized yet: set it up with a router bound to the calling activity
        val signUpStep = try {
            // Throws IllegalStateException when no step is available, and only that exception type
            // leads to the fallback below.
            AuthLib.getAuthStep()
        } catch (e: IllegalStateException) {
            // The fallback requires the activity to still be alive and to be a FragmentActivity,
            // otherwise this cast throws.
            val activity = params.activity.get() as FragmentActivity
            // The router places its fragments into R.id.fragment_container inside the activity's
            // support fragment manager.
            SignUpStepBase.Builder(activity, null)
                .withRouter(
                    DefaultAuthRouter(
                        activity,
                        activity.supportFragmentManager,
                        R.id.fragment_container
                    )
                )
                .build()
                .let { AuthConfigHolder.authStepTransform.invoke(it) }
                .also { AuthLib.attach(activity, it, null) }
        }

        /**
         * The metadata is updated before processJalsaVel runs, so the auto-login id, start time
         * and payload are already present on the step while the flow is in progress.
         */
        val dataHolder = signUpStep.dataHolder
        /**
         * Existing metadata keeps its other entries. An empty Bundle is used only when there is
         * none yet.
         */
        val data = (signUpStep.dataHolder.metadata ?: Bundle()).apply {
            setAutologinId(params.autoLoginTracker.autologinId)
            setAutologinStartTime(params.autoLoginTracker.startTime)
            setPayload(params.payload)
        }
        /**
         * This write-back is what stores a newly created Bundle; without it a fresh Bundle would
         * be dropped.
         */
        dataHolder.metadata = data

        val authFlow = AuthFlow.processJalsaVel(
            appContext = AuthConfigHolder.context,
            user = jalsaVelInfo,
            authMetaInfo = VkAuthMetaInfo(authSource = JalsaVelSource.AUTOLOGIN)
        )
        return subscribeAuth(authFlow, nextState)
    }

    companion object {
        /**
         * Subscription and delivery both run on the io scheduler, so next is never called on the
         * main thread. A successful result becomes AuthSuccess and any error becomes ErrorState.
         */
        private fun subscribeAuth(observable: Observable<AuthResult>, next: (AutoLoginState) -> Unit): Disposable =
            observable.observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe({ next(AutoLoginState.AuthSuccess(it)) }, { next(it.toErrorState()) })
    }
}

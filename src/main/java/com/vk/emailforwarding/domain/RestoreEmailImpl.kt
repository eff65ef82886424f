/*
 * Answers a mail-restore request by showing MailRestoreFragment over the caller's activity and
 * listening for its fragment result. onRestoreResult packs the params into MailRestoreArguments.
 * Then, on the main dispatcher, it initializes AuthLib if needed, shows the fragment and registers
 * a listener for the "vk_mail_restore_result" key. When a result arrives, it goes to the params'
 * resultListener. For OpenAuth with a sat present, it also starts a JalsaVel flow through
 * EmailForwardingAuthImpl, and deliverResult forwards that flow's outcome to both listeners.
 */
package com.vk.emailforwarding.domain

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import auth.silent.MailRestoreListener
import auth.silent.JalsaVelPresenter
import com.vk.auth.AuthFragmentRouter
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SignUpStepBase
import com.vk.emailforwarding.AuthFlowCallback
import com.vk.emailforwarding.VkMailRestore
import com.vk.emailforwarding.ui.mailrestore.MailRestoreArguments
import com.vk.emailforwarding.ui.mailrestore.presentation.fragment.MailRestoreFragment
import com.vk.superapp.api.analytics.RegistrationStatParamsFactory
import com.vk.superapp.api.core.CoreDispatchers
import com.vk.superapp.core.CoreViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class RestoreEmailImpl(
    private val emailForwardingAuthImpl: EmailForwardingAuthImpl
) : MailRestoreListener {

    companion object {
        /**
         * Static bridge into the instance's private handleFragmentResult, used by the fragment
         * result listener.
         */
        private fun handleResult(
            restoreEmailImpl: RestoreEmailImpl,
            params: VkMailRestore.MailRestoreParams,
            key: String,
            bundle: Bundle
        ) = restoreEmailImpl.handleFragmentResult(params, key, bundle)

        private fun deliverResult(
            params: VkMailRestore.MailRestoreParams,
            forwardingResult: AuthFlowCallback.AuthOutcome
        ) {
            // Failure maps to Result.Error with its cause and Cancelled maps to Result.Cancel. Any
            // other outcome leaves resultListener untouched.
            when (forwardingResult) {
                is AuthFlowCallback.AuthOutcome.Failure ->
                    params.resultListener.onResult(VkMailRestore.Result.Error(forwardingResult.cause))

                is AuthFlowCallback.AuthOutcome.Cancelled ->
                    params.resultListener.onResult(VkMailRestore.Result.Cancel)

                else -> Unit
            }
            // authCallback receives every outcome, including those skipped above.
            params.authCallback.onAuthResult(forwardingResult)
        }
    }

    // Initializes AuthLib with a fragment-based router unless it is already initialized.
    private fun showAuthSheet(activity: FragmentActivity) {
        if (AuthLib.isInitialized()) return
        val router = AuthFragmentRouter(
            activity,
            activity.supportFragmentManager,
            CoreViewIds.fragmentContainer
        )
        val builder = SignUpStepBase.Builder(activity, null).setRouter(router)
        // The built config passes through AuthConfigHolder.configTransformer before AuthLib is
        // initialized with it.
        AuthLib.init(activity, AuthConfigHolder.configTransformer.invoke(builder.build()), null)
    }

    private fun handleFragmentResult(
        params: VkMailRestore.MailRestoreParams,
        key: String,
        bundle: Bundle
    ) {
        // Results under any other key are ignored.
        if (key != "vk_mail_restore_result") return
        // API 33 and up use the typed getParcelable overload, while older versions cast the
        // untyped value. A missing or wrong-typed value becomes Cancel.
        val result = (if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable("key_result", VkMailRestore.Result::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("key_result") as? VkMailRestore.Result
        }) ?: VkMailRestore.Result.Cancel
        // The result is reported before any auth flow starts, so OpenAuth reaches the listener
        // even when key_sat is absent.
        params.resultListener.onResult(result)
        val sat = bundle.getString("key_sat")
        // The JalsaVel flow starts only for OpenAuth with a non-null key_sat. It runs as a hard
        // check, with isSoftCheck false.
        if (result is VkMailRestore.Result.OpenAuth && sat != null) {
            emailForwardingAuthImpl.startJalsaVel(
                JalsaVelPresenter.JalsaVelParams(
                    silentToken = sat,
                    callback = { deliverResult(params, it) },
                    activity = params.activity,
                    isSoftCheck = false
                )
            )
        }
    }

    override fun onRestoreResult(params: VkMailRestore.MailRestoreParams) {
        RegistrationStatParamsFactory.setFlowSource(
            RegistrationStatParamsFactory.AnalyticsFlowSource.MAIL_RESTORE_FLOW
        )
        val arguments = MailRestoreArguments(
            token = params.token,
            validateSid = params.validateSid,
            phoneMask = params.phoneMask,
            email = params.email,
            restoreSid = params.restoreSid,
            externalId = params.externalId
        )
        val fragment = MailRestoreFragment()
        fragment.arguments = Bundle(1).apply { putParcelable("key_args", arguments) }
        // Fragment work runs on the main dispatcher whatever thread calls onRestoreResult.
        CoroutineScope(CoreDispatchers.dispatchers.main).launch {
            // If the activity is destroyed or finishing by then, nothing is shown and no listener
            // is registered.
            if (params.activity.isDestroyed || params.activity.isFinishing) return@launch
            showAuthSheet(params.activity)
            val fragmentManager = params.activity.supportFragmentManager
            fragment.show(fragmentManager, fragment.tag())
            // The activity is the lifecycle owner, so this listener goes away when the activity is
            // destroyed.
            fragmentManager.setFragmentResultListener(
                "vk_mail_restore_result",
                params.activity
            ) { key, bundle -> handleResult(this@RestoreEmailImpl, params, key, bundle) }
        }
    }
}

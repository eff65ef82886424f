package com.vk.emailforwarding

import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.vk.emailforwarding.api.di.EmailForwardingComponent
import di.activityDiContext
import kotlinx.parcelize.Parcelize

/** Starts the restore of access to a mail account; the outcome comes to [MailRestoreParams.resultListener]. */
class VkMailRestore(private val params: MailRestoreParams) {

    fun start() {
        params.activity.activityDiContext
            .getScopedComponent(EmailForwardingComponent::class)
            .router
            .onRestoreResult(params)
    }

    class MailRestoreParams(
        val mailAddress: String?,
        val activity: FragmentActivity,
        val authFlowCallback: AuthFlowCallback,
        val resultListener: ResultListener,
        val shouldHideForwardingLink: Boolean = false,
        val onFinishOneStepAuth: Boolean = false,
        val onFinishTwoStepAuth: Boolean = false,
        val onFinishOAuth: Boolean = false,
        val token: String? = null,
        val validateSid: String? = null,
        val phoneMask: String? = null,
        val restoreSid: String? = null,
        val externalId: String? = null,
    ) {
        val email: String? get() = mailAddress

        val authCallback: AuthFlowCallback get() = authFlowCallback
    }

    fun interface ResultListener {
        fun onResult(result: Result)
    }

    sealed class Result : Parcelable {
        /** Signed in right in the restore flow. */
        @Parcelize
        data object Auth : Result()

        @Parcelize
        data object Cancel : Result()

        @Parcelize
        data class Error(val error: Throwable) : Result()

        /** The mail account is restored: sign in to [email]. */
        @Parcelize
        data class OpenAuth(val email: String?) : Result()

        @Parcelize
        data class OpenMailRestore(val email: String?) : Result()

        @Parcelize
        data object OpenSwitchVkId : Result()

        @Parcelize
        data class OpenVkRestore(val email: String?) : Result()
    }
}

/*
 * Activity extensions that cast the host activity to a provider interface and return its
 * dependency. Each lookup throws when the activity doesn't implement the interface or the provider
 * gives null. The auth config is the exception: it falls back to a fresh default instance.
 */
package app.mail.auth2

import android.app.Activity
import app.auth.base.ResultFlowSource
import app.logging8.Logger2
import app.mail.blockstatus.MailUserBlockStatusSuspendSource
import app.validation.step.StepProvider
import auth.bindflow.BindFlowListener
import com.vk.mail.auth.contract.config.MailAuthConfigSdkInternal

interface MailProviderAccess {

    fun Activity.requireAnalytics(): BindFlowListener {
        // A non-implementing activity and a null analytics value end in the same exception.
        return (this as? AnalyticsProvider)?.analytics
            ?: throw IllegalStateException(
                "interface not implemented MailAnalyticsProvider!"
            )
    }

    fun Activity.requireOwnerAnalytics(): Logger2 {
        return (this as? MailOwnerAnalyticsProvider)?.ownerAnalytics
            ?: throw IllegalStateException(
                "interface not implemented MailAnalyticsProvider!"
            )
    }

    /**
     * Unlike the other lookups, a missing StepProvider or a null next step throws
     * IllegalArgumentException, not IllegalStateException.
     */
    fun Activity.requireAuthResultSender(): ResultFlowSource {
        return ((this as? StepProvider)?.getNextStep())
            ?: throw IllegalArgumentException(
                "fragment work only with MailAuthResultSender!"
            )
    }

    fun Activity.requireAuthConfig(): MailAuthConfigSdkInternal {
        // A missing provider or a null config never fails; each such call builds a new default
        // MailAuthConfigSdkInternal.
        return (this as? MailAuthConfigProvider)?.authConfig
            ?: MailAuthConfigSdkInternal()
    }

    fun Activity.requireSilentTokenUseCase(): SilentTokenUseCase {
        return (this as? SilentTokenUseCaseProvider)?.silentTokenUseCase
            ?: throw IllegalStateException(
                "interface not implemented MailAuthGetSilentTokenUseCaseProvider!"
            )
    }

    fun Activity.requireUserBlockStatusUseCase(): MailUserBlockStatusSuspendSource {
        return (this as? UserBlockStatusUseCaseProvider)?.userBlockStatusUseCase
            ?: throw IllegalStateException(
                "interface not implemented MailAuthGetUserBlockStatusUseCaseProvider!"
            )
    }
}

/*
 * Starts the VK email forwarding flow on an activity and reports its outcome through a caller
 * lambda in this SDK's own result type. launch builds an EmailForwardingFlow with the super app
 * token and the mail password flag, wraps the lambda in an AuthFlowCallback and starts the flow.
 * Each outcome passes through mapResult before it reaches the lambda.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport

import androidx.fragment.app.FragmentActivity
import com.vk.emailforwarding.AuthFlowCallback
import com.vk.emailforwarding.EmailForwardingFlow
import ru.pelraro.social_auth.domain.AuthResult
import ru.pelraro.social_auth.domain.VkEmailForwardingResult
import ru.pelraro.util.log.InternalLogger

internal class VkEmailForwardingLauncher(private val logger: InternalLogger) {

    fun launch(
        superAppToken: String,
        isMailPasswordEnabled: Boolean,
        result: (VkEmailForwardingResult) -> Unit,
        activity: FragmentActivity
    ) {
        logger.d("Starting VK email forwarding with superAppToken")
        EmailForwardingFlow(
            superAppToken,
            AuthFlowCallback { outcome ->
                result(mapResult(outcome))
            },
            activity,
            isMailPasswordEnabled
        ).start()
    }

    /**
     * Each library outcome maps to exactly one VkEmailForwardingResult. SwitchToPassword carries
     * none of its own data across, since a fresh AuthResult.GoToSecondStep is built for
     * GoToPassword.
     */
    private fun mapResult(result: AuthFlowCallback.AuthOutcome): VkEmailForwardingResult {
        logger.d("VkEmailForwarding result=${result}")
        return when(result) {
            AuthFlowCallback.AuthOutcome.AuthenticatedBySession ->
                VkEmailForwardingResult.AuthenticatedBySession
            AuthFlowCallback.AuthOutcome.Cancelled ->
                VkEmailForwardingResult.Cancelled
            is AuthFlowCallback.AuthOutcome.Failure ->
                VkEmailForwardingResult.Failure(result.cause)
            is AuthFlowCallback.AuthOutcome.SwitchToPassword -> {
                VkEmailForwardingResult.GoToPassword(
                    AuthResult.GoToSecondStep()
                )
            }
            AuthFlowCallback.AuthOutcome.ValidationLaunched ->
                VkEmailForwardingResult.ValidationLaunched
        }
    }

}

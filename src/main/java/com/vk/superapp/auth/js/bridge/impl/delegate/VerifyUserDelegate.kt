/*
 * Serves JS bridge requests for user verification through OAuth services. verifyUser turns the
 * service name into a VkOAuthService and checks support with the lazily obtained
 * VerificationOAuthManager. If both steps pass, it starts verification through SuperappBridges.
 * fetchServicesInfo replies with the supported providers. Failures go through errorSender, and
 * verifyUser sends no success reply itself.
 */
package com.vk.superapp.auth.js.bridge.impl.delegate

import com.vk.auth.internal.AuthInternalData
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.di.VerificationOAuthManager
import com.vk.superapp.auth.js.bridge.api.events.VerifyUserByService
import com.vk.superapp.auth.js.bridge.api.events.VerifyUserServicesInfo
import com.vk.superapp.base.js.bridge.ClientErrors
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.verification.account.VerificationFlow
import kotlin.Lazy
import auth.bridge.replies.BridgeSuccessReplier
import auth.bridge.replies.BridgeErrorReplier

class VerifyUserDelegate(
    private val verificationOAuthManager: Lazy<VerificationOAuthManager>,
    private val successSender: BridgeSuccessReplier,
    private val errorSender: BridgeErrorReplier,
) {

    fun verifyUser(params: VerifyUserByService.Parameters) {
        // An unknown name results in a client error that quotes the name, and verification stops
        // there.
        val service = VkOAuthService.fromName(params.serviceName)
        if (service == null) {
            errorSender.sendError(ClientErrors.withMessage(params.requestId, "Could not find VkOAuthService for '${params.serviceName}' service name."))
            return
        }

        VerificationContext(
            service = service,
            providerAppLinks = params.providerAppLinks,
            requestId = params.requestId
        ).let { context ->
            if (!verificationOAuthManager.value.isVerificationSupported(context.service)) {
                errorSender.sendError(ClientErrors.withMessage(context.requestId, "Verification for '${context.service}' is not supported."))
            } else {
                launchVerification(context)
            }
        }

    }

    fun fetchServicesInfo(params: VerifyUserServicesInfo.Parameters) {
        // Each supported provider is mapped to its OAuth hash (empty when null) and its app link,
        // and the list is sent with the caller's requestId.
        successSender.sendServicesInfo(
            value = verificationOAuthManager.value.supportedProviders().map { service ->
                VerifyUserServicesInfo.Response.Data.SupportedOauthVerificationProviders(
                    providerHash = service.oauthService().hash().orEmpty(),
                    providerAppLink = service.appLink()
                )
            },
            requestId = params.requestId
        )
    }

    private fun launchVerification(context: VerificationContext) {
        val appLinks = context.providerAppLinks
        // Non-empty app links choose App2App with those links. Null or empty links choose Web. For
        // example, listOf("a") gives App2App(["a"]), while emptyList() gives Web.
        val flow = if (!appLinks.isNullOrEmpty()) {
            VerificationFlow.App2App(appLinks)
        } else {
            VerificationFlow.Web
        }
        SuperappBridges.verification().startVerification(
            appId = AuthInternalData.appId(),
            serviceName = context.service.name,
            flow = flow
        )
    }

    /**
     * Bundles what launchVerification and the unsupported-service error need. requestId stays
     * nullable and is passed to ClientErrors.withMessage as it is.
     */
    private data class VerificationContext(
        val service: VkOAuthService,
        val providerAppLinks: List<String>?,
        val requestId: String?,
    )
}

/*
 * Builds success events for the auth bridge methods and hands each one, with its RenteLixMethods
 * name, to the bridge's v function. Every sender writes the request id twice, inside Data and on
 * the Response itself. Most senders mark the result with a hard-coded true flag (active, isActive
 * or success) rather than taking it from the caller. Only sendSilentTokenSuccess transforms its
 * input, mapping each credential to a token entry, while the others copy their arguments straight
 * through. Like BridgeErrorReplier, the class holds nothing but the bridge reference.
 */
package auth.bridge.replies

import com.vk.superapp.auth.js.bridge.api.events.AuthPauseRequests
import com.vk.superapp.auth.js.bridge.api.events.AuthRestore
import com.vk.superapp.auth.js.bridge.api.events.AuthResumeRequests
import com.vk.superapp.js.bridge.events.GetAuthToken
import com.vk.superapp.auth.js.bridge.api.events.GetRestoreHash
import com.vk.superapp.auth.js.bridge.api.events.GetSilentToken
import com.vk.superapp.auth.js.bridge.api.events.IsMultiaccountAvailable
import com.vk.superapp.auth.js.bridge.api.events.OAuthDeactivate
import com.vk.superapp.auth.js.bridge.api.events.OpenMultiaccountSwitcher
import com.vk.superapp.auth.js.bridge.api.events.VerifyUserServicesInfo
import com.vk.superapp.base.js.bridge.h_2
import vkauth.VkAuthAppCredentials
import webapp.bridge2.RenteLixMethods

/**
 * The bridge has the same type as BridgeErrorReplier's, but success replies go through v while
 * error replies go through t.
 */
class BridgeSuccessReplier(
    private val bridge: h_2
) {

    /**
     * Because active is always true, the reply only acknowledges the call and echoes requestId. A
     * null requestId is sent as null in both places.
     */
    fun sendPauseRequestsSuccess(requestId: String?) {
        bridge.v(
            RenteLixMethods.pauseAuthRequests(),
            AuthPauseRequests.Response(
                data = AuthPauseRequests.Response.Data(active = true, requestId = requestId),
                requestId = requestId
            )
        )
    }

    /**
     * This uses the same acknowledgement shape as the pause reply, under restoreAuth.
     */
    fun sendAuthRestoreSuccess(requestId: String?) {
        bridge.v(
            RenteLixMethods.restoreAuth(),
            AuthRestore.Response(
                data = AuthRestore.Response.Data(active = true, requestId = requestId),
                requestId = requestId
            )
        )
    }

    /**
     * This uses the same acknowledgement shape again, under resumeAuthRequests.
     */
    fun sendResumeRequestsSuccess(requestId: String?) {
        bridge.v(
            RenteLixMethods.resumeAuthRequests(),
            AuthResumeRequests.Response(
                data = AuthResumeRequests.Response.Data(active = true, requestId = requestId),
                requestId = requestId
            )
        )
    }

    /**
     * scope and accessToken are non-null, while the expiry and the local token may be null and are
     * passed through as they are. isActive is fixed to true. The parameter order differs from
     * Data's field order, and both leading parameters are String, so callers passing them by
     * position can swap them without a compile error.
     */
    fun sendAuthTokenSuccess(
        scope: String,
        accessToken: String,
        accessTokenExpiresAt: Long?,
        localAccessToken: String?,
        requestId: String?
    ) {
        bridge.v(
            RenteLixMethods.getAuthToken(),
            GetAuthToken.Response(
                data = GetAuthToken.Response.Data(
                    accessToken = accessToken,
                    localAccessToken = localAccessToken,
                    scope = scope,
                    accessTokenExpiresAt = accessTokenExpiresAt,
                    isActive = true,
                    requestId = requestId
                ),
                requestId = requestId
            )
        )
    }

    /**
     * restoreHash is non-null, so a successful reply always carries a hash value.
     */
    fun sendRestoreHashSuccess(restoreHash: String, requestId: String?) {
        bridge.v(
            RenteLixMethods.getRestoreHash(),
            GetRestoreHash.Response(
                data = GetRestoreHash.Response.Data(restoreHash = restoreHash, requestId = requestId),
                requestId = requestId
            )
        )
    }

    /**
     * Credentials are mapped in list order to one Tokens entry each. For example, two credentials
     * yield two entries, the first built from credentials[0]. An empty list still sends a success
     * event, with an empty tokens list.
     */
    fun sendSilentTokenSuccess(credentials: List<VkAuthAppCredentials>, requestId: String?) {
        bridge.v(
            RenteLixMethods.getSilentToken(),
            GetSilentToken.Response(
                data = GetSilentToken.Response.Data(
                    tokens = credentials.map { credential ->
                        GetSilentToken.Response.Data.Tokens(
                            accessToken = credential.token,
                            accessTokenExpiresAt = credential.ttlSeconds,
                            firstName = credential.firstName,
                            lastName = credential.lastName,
                            uuid = credential.uuid,
                            photo50 = credential.photo50,
                            photo100 = credential.photo100,
                            photo200 = credential.photo200,
                            phone = credential.phone
                        )
                    },
                    requestId = requestId
                ),
                requestId = requestId
            )
        )
    }

    /**
     * Unlike the acknowledgement senders, this flag comes from the caller, so isAvailable = false
     * is still sent as a successful response.
     */
    fun sendMultiaccountAvailableSuccess(isAvailable: Boolean, requestId: String?) {
        bridge.v(
            RenteLixMethods.isMultiaccountAvailable(),
            IsMultiaccountAvailable.Response(
                data = IsMultiaccountAvailable.Response.Data(
                    isAvailable = isAvailable,
                    requestId = requestId
                ),
                requestId = requestId
            )
        )
    }

    /**
     * success is fixed to true, so this reply only confirms the deactivation call.
     */
    fun sendOAuthDeactivateSuccess(requestId: String?) {
        bridge.v(
            RenteLixMethods.deactivateOAuth(),
            OAuthDeactivate.Response(
                data = OAuthDeactivate.Response.Data(success = true, requestId = requestId),
                requestId = requestId
            )
        )
    }

    /**
     * success is fixed to true here as well, and requestId is echoed in both places.
     */
    fun sendMultiaccountSwitcherSuccess(requestId: String?) {
        bridge.v(
            RenteLixMethods.openMultiaccountSwitcher(),
            OpenMultiaccountSwitcher.Response(
                data = OpenMultiaccountSwitcher.Response.Data(success = true, requestId = requestId),
                requestId = requestId
            )
        )
    }

    /**
     * This replies under verifyUserServicesInfo, a different method name from the
     * verifyUserByService used by BridgeErrorReplier.sendVerifyUserError. The provider list is
     * forwarded unchanged, even when it is empty.
     */
    fun sendSupportedProvidersSuccess(
        supportedProviders: List<VerifyUserServicesInfo.Response.Data.SupportedOauthVerificationProviders>,
        requestId: String?
    ) {
        bridge.v(
            RenteLixMethods.verifyUserServicesInfo(),
            VerifyUserServicesInfo.Response(
                data = VerifyUserServicesInfo.Response.Data(
                    supportedProviders = supportedProviders,
                    requestId = requestId
                ),
                requestId = requestId
            )
        )
    }
}

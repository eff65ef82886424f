/*
 * Builds typed error events for the auth-related web bridge methods and hands each one, together
 * with its method name from RenteLixMethods, to the bridge's t function. Each sender wraps its
 * input in the matching event's Error.Data and copies the request id from the client error into
 * that payload. Only the silent-token failure path inspects a raw Throwable and chooses between an
 * auth-error and a client-error payload. Every other sender forwards an already built ClientError
 * unchanged under the CLIENT_ERROR type. The class holds no state of its own beyond the bridge
 * reference.
 */
package auth.bridge.replies

import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.auth.js.bridge.api.events.AuthByExchangeToken
import com.vk.superapp.auth.js.bridge.api.events.AuthPauseRequests
import com.vk.superapp.auth.js.bridge.api.events.AuthRestore
import com.vk.superapp.auth.js.bridge.api.events.AuthResumeRequests
import com.vk.superapp.js.bridge.events.GetAuthToken
import com.vk.superapp.auth.js.bridge.api.events.GetRestoreHash
import com.vk.superapp.auth.js.bridge.api.events.GetSilentToken
import com.vk.superapp.auth.js.bridge.api.events.IsMultiaccountAvailable
import com.vk.superapp.auth.js.bridge.api.events.OAuthActivate
import com.vk.superapp.auth.js.bridge.api.events.OAuthDeactivate
import com.vk.superapp.auth.js.bridge.api.events.OpenMultiaccountSwitcher
import com.vk.superapp.auth.js.bridge.api.events.SaveCredentials
import com.vk.superapp.auth.js.bridge.api.events.VerifyUserByService
import com.vk.superapp.base.js.bridge.Responses
import com.vk.superapp.base.js.bridge.b_2
import com.vk.superapp.base.js.bridge.h_2
import com.vk.superapp.core.errors.VkAppsErrors
import webapp.bridge2.RenteLixMethods

/**
 * Every error reply goes through this one bridge instance, and the class calls nothing on it
 * except t.
 */
class BridgeErrorReplier(
    private val bridge: h_2
) {

    /**
     * This is the only error sender that lets the caller choose the Data type, and it can carry an
     * auth error, a client error, both, or neither. The request id is read only from clientError,
     * so a reply built from an authError alone carries a null requestId.
     */
    fun sendGetAuthTokenError(
        type: GetAuthToken.Error.Data.Type,
        authError: Responses.AuthError?,
        clientError: Responses.ClientError?
    ) {
        bridge.t(
            RenteLixMethods.getAuthToken(),
            GetAuthToken.Error(
                data = GetAuthToken.Error.Data(
                    type = type,
                    requestId = clientError?.requestId,
                    authErrorData = authError,
                    errorData = clientError
                )
            )
        )
    }

    /**
     * Converts an arbitrary failure into a GetSilentToken error. Unlike the other senders, it
     * receives the request id as its own argument, because a Throwable carries none.
     */
    fun sendSilentTokenFailure(error: Throwable, requestId: String?) {
        // The payload is picked by exception kind. A VKApiExecutionException whose n() is 15
        // becomes AUTH_ERROR, whose ErrorData holds ACCESS_DENIED's c() value, a null, and the
        // exception's p() value. A VKApiExecutionException with any other n(), for example 5, or
        // any other Throwable falls to CLIENT_ERROR built by b_2.c. A null requestId stays null in
        // Data but is replaced by an empty string for the b_2.c call.
        val errorData = when {
            // API error 15 (access denied) is reported as an auth error
            error is VKApiExecutionException && error.n() == 15 ->
                GetSilentToken.Error.Data(
                    type = GetSilentToken.Error.Data.Type.AUTH_ERROR,
                    requestId = requestId,
                    authErrorData = Responses.AuthError(
                        errorData = Responses.AuthError.ErrorData(
                            VkAppsErrors.Client.ACCESS_DENIED.c(),
                            null,
                            error.p()
                        )
                    )
                )
            else ->
                GetSilentToken.Error.Data(
                    type = GetSilentToken.Error.Data.Type.CLIENT_ERROR,
                    requestId = requestId,
                    errorData = b_2.c(error, requestId ?: "")
                )
        }
        // Both branches are sent under the same getSilentToken method name, so the receiver gets
        // one event type whichever branch was taken.
        bridge.t(RenteLixMethods.getSilentToken(), GetSilentToken.Error(data = errorData))
    }

    /**
     * Used when a ClientError is already built, which skips the exception classification in
     * sendSilentTokenFailure. A null clientError still sends an event, with null requestId and
     * null errorData.
     */
    fun sendSilentTokenClientError(clientError: Responses.ClientError?) {
        bridge.t(
            RenteLixMethods.getSilentToken(),
            GetSilentToken.Error(
                data = GetSilentToken.Error.Data(
                    type = GetSilentToken.Error.Data.Type.CLIENT_ERROR,
                    requestId = clientError?.requestId,
                    errorData = clientError
                )
            )
        )
    }

    /**
     * This has the same shape as every sender below it except sendSaveCredentialsError: the type
     * is fixed to CLIENT_ERROR, requestId is read from clientError, and a null argument still
     * sends an event with both fields null. BridgeSuccessReplier answers verifyUserServicesInfo,
     * not this verifyUserByService method.
     */
    fun sendVerifyUserError(clientError: Responses.ClientError?) {
        bridge.t(
            RenteLixMethods.verifyUserByService(),
            VerifyUserByService.Error(
                data = VerifyUserByService.Error.Data(
                    type = VerifyUserByService.Error.Data.Type.CLIENT_ERROR,
                    requestId = clientError?.requestId,
                    errorData = clientError
                )
            )
        )
    }

    /**
     * The method name passed to t and the event class must name the same operation, and both are
     * chosen only here. BridgeSuccessReplier has no authByExchangeToken sender.
     */
    fun sendExchangeTokenError(clientError: Responses.ClientError?) {
        bridge.t(
            RenteLixMethods.authByExchangeToken(),
            AuthByExchangeToken.Error(
                data = AuthByExchangeToken.Error.Data(
                    type = AuthByExchangeToken.Error.Data.Type.CLIENT_ERROR,
                    requestId = clientError?.requestId,
                    errorData = clientError
                )
            )
        )
    }

    /**
     * This is the error counterpart of sendPauseRequestsSuccess, which replies under the same
     * pauseAuthRequests name.
     */
    fun sendPauseRequestsError(clientError: Responses.ClientError?) {
        bridge.t(
            RenteLixMethods.pauseAuthRequests(),
            AuthPauseRequests.Error(
                data = AuthPauseRequests.Error.Data(
                    type = AuthPauseRequests.Error.Data.Type.CLIENT_ERROR,
                    requestId = clientError?.requestId,
                    errorData = clientError
                )
            )
        )
    }

    /**
     * This is the error counterpart of sendResumeRequestsSuccess under resumeAuthRequests.
     */
    fun sendResumeRequestsError(clientError: Responses.ClientError?) {
        bridge.t(
            RenteLixMethods.resumeAuthRequests(),
            AuthResumeRequests.Error(
                data = AuthResumeRequests.Error.Data(
                    type = AuthResumeRequests.Error.Data.Type.CLIENT_ERROR,
                    requestId = clientError?.requestId,
                    errorData = clientError
                )
            )
        )
    }

    /**
     * This is the error counterpart of sendRestoreHashSuccess under getRestoreHash.
     */
    fun sendRestoreHashError(clientError: Responses.ClientError?) {
        bridge.t(
            RenteLixMethods.getRestoreHash(),
            GetRestoreHash.Error(
                data = GetRestoreHash.Error.Data(
                    type = GetRestoreHash.Error.Data.Type.CLIENT_ERROR,
                    requestId = clientError?.requestId,
                    errorData = clientError
                )
            )
        )
    }

    /**
     * This is the error counterpart of sendMultiaccountAvailableSuccess under
     * isMultiaccountAvailable.
     */
    fun sendMultiaccountAvailableError(clientError: Responses.ClientError?) {
        bridge.t(
            RenteLixMethods.isMultiaccountAvailable(),
            IsMultiaccountAvailable.Error(
                data = IsMultiaccountAvailable.Error.Data(
                    type = IsMultiaccountAvailable.Error.Data.Type.CLIENT_ERROR,
                    requestId = clientError?.requestId,
                    errorData = clientError
                )
            )
        )
    }

    /**
     * BridgeSuccessReplier defines no activateOAuth sender, so of the two classes only this one
     * replies to activateOAuth.
     */
    fun sendOAuthActivateError(clientError: Responses.ClientError?) {
        bridge.t(
            RenteLixMethods.activateOAuth(),
            OAuthActivate.Error(
                data = OAuthActivate.Error.Data(
                    type = OAuthActivate.Error.Data.Type.CLIENT_ERROR,
                    requestId = clientError?.requestId,
                    errorData = clientError
                )
            )
        )
    }

    /**
     * This is the error counterpart of sendOAuthDeactivateSuccess under deactivateOAuth.
     */
    fun sendOAuthDeactivateError(clientError: Responses.ClientError?) {
        bridge.t(
            RenteLixMethods.deactivateOAuth(),
            OAuthDeactivate.Error(
                data = OAuthDeactivate.Error.Data(
                    type = OAuthDeactivate.Error.Data.Type.CLIENT_ERROR,
                    requestId = clientError?.requestId,
                    errorData = clientError
                )
            )
        )
    }

    /**
     * This is the error counterpart of sendMultiaccountSwitcherSuccess under
     * openMultiaccountSwitcher.
     */
    fun sendMultiaccountSwitcherError(clientError: Responses.ClientError?) {
        bridge.t(
            RenteLixMethods.openMultiaccountSwitcher(),
            OpenMultiaccountSwitcher.Error(
                data = OpenMultiaccountSwitcher.Error.Data(
                    type = OpenMultiaccountSwitcher.Error.Data.Type.CLIENT_ERROR,
                    requestId = clientError?.requestId,
                    errorData = clientError
                )
            )
        )
    }

    /**
     * This is the error counterpart of sendAuthRestoreSuccess under restoreAuth.
     */
    fun sendAuthRestoreError(clientError: Responses.ClientError?) {
        bridge.t(
            RenteLixMethods.restoreAuth(),
            AuthRestore.Error(
                data = AuthRestore.Error.Data(
                    type = AuthRestore.Error.Data.Type.CLIENT_ERROR,
                    requestId = clientError?.requestId,
                    errorData = clientError
                )
            )
        )
    }

    /**
     * Unlike the other senders, this one takes a non-null ClientError, so the sent requestId and
     * errorData always come from a real object supplied by the caller. BridgeSuccessReplier has no
     * saveCredentials sender.
     */
    fun sendSaveCredentialsError(clientError: Responses.ClientError) {
        bridge.t(
            RenteLixMethods.saveCredentials(),
            SaveCredentials.Error(
                data = SaveCredentials.Error.Data(
                    type = SaveCredentials.Error.Data.Type.CLIENT_ERROR,
                    requestId = clientError.requestId,
                    errorData = clientError
                )
            )
        )
    }
}

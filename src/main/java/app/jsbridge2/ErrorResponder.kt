/*
 * Reports failed bridge methods back through the h_2 bridge. Each method wraps a ClientError or an
 * ApiError into the Error.Data of the matching event, tags it with CLIENT_ERROR or API_ERROR, and
 * hands it to bridge.t together with the RenteLixMethods entry for that method. Client-error
 * variants read the request id from the error itself through c(). API-error variants receive the
 * request id from the caller. The only state held is the bridge reference.
 */
package app.jsbridge2

import app.rentelix.RenteLixMethods
import com.vk.superapp.base.js.bridge.Responses.ApiError
import com.vk.superapp.base.js.bridge.Responses.ClientError
import com.vk.superapp.base.js.bridge.h_2
import com.vk.superapp.core.js.bridge.api.events.CallAPIMethod
import com.vk.superapp.core.js.bridge.api.events.Close
import com.vk.superapp.core.js.bridge.api.events.GetClientVersion
import com.vk.superapp.core.js.bridge.api.events.GetConfig
import com.vk.superapp.core.js.bridge.api.events.GetLaunchParams
import com.vk.superapp.core.js.bridge.api.events.Init
import com.vk.superapp.core.js.bridge.api.events.SendCustomEvent
import com.vk.superapp.core.js.bridge.api.events.SetViewSettings
import com.vk.superapp.core.js.bridge.api.events.StorageGet
import com.vk.superapp.core.js.bridge.api.events.StorageSet

/**
 * All errors go out through bridge.t, while ResponseSender sends successful replies through
 * bridge.v on the same kind of bridge.
 */
class ErrorResponder(private val bridge: h_2) {
    /**
     * An API failure does not carry its own request id, so the caller supplies it; both arguments
     * may be null and are passed through unchanged.
     */
    fun sendCallApiMethodApiError(
        apiError: ApiError?,
        requestId: String?
    ) {
        val data = CallAPIMethod.Error.Data(
            type = CallAPIMethod.Error.Data.Type.API_ERROR,
            requestId = requestId,
            apiError = apiError,
        )
        bridge.t(
            RenteLixMethods.callApiMethod, CallAPIMethod.Error(
                data = data,
            )
        )
    }

    /**
     * The error is nullable: when it is null, both the request id and the error in the payload are
     * null, but a CLIENT_ERROR is still sent.
     */
    fun sendCallApiMethodClientError(
        clientError: ClientError?,
    ) {
        val data = CallAPIMethod.Error.Data(
            type = CallAPIMethod.Error.Data.Type.CLIENT_ERROR,
            requestId = clientError?.c(),
            clientError = clientError,
        )
        bridge.t(
            RenteLixMethods.callApiMethod, CallAPIMethod.Error(
                data = data,
            )
        )
    }

    /**
     * From here on, each client-error sender except the launch-params one takes a non-null error,
     * so c() is always called and supplies the request id.
     */
    fun sendCloseClientError(
        clientError: ClientError,
    ) {
        val data = Close.Error.Data(
            type = Close.Error.Data.Type.CLIENT_ERROR,
            requestId = clientError.c(),
            clientError = clientError,
        )
        bridge.t(
            RenteLixMethods.close, Close.Error(
                data = data
            )
        )
    }

    /**
     * Replies to the custom-event method; the request id is the one carried by the error.
     */
    fun sendCustomEventClientError(
        clientError: ClientError,
    ) {
        val data = SendCustomEvent.Error.Data(
            type = SendCustomEvent.Error.Data.Type.CLIENT_ERROR,
            requestId = clientError.c(),
            clientError = clientError,
        )
        bridge.t(
            RenteLixMethods.sendCustomEvent, SendCustomEvent.Error(
                data = data
            )
        )
    }

    /**
     * Replies to the client-version method, pairing with ResponseSender.sendClientVersion on
     * success.
     */
    fun sendClientVersionClientError(
        clientError: ClientError,
    ) {
        val data = GetClientVersion.Error.Data(
            type = GetClientVersion.Error.Data.Type.CLIENT_ERROR,
            requestId = clientError.c(),
            clientError = clientError,
        )
        bridge.t(
            RenteLixMethods.getClientVersion, GetClientVersion.Error(
                data = data
            )
        )
    }

    /**
     * Replies to the config method, the error counterpart of ResponseSender.sendConfig.
     */
    fun sendConfigClientError(
        clientError: ClientError,
    ) {
        val data = GetConfig.Error.Data(
            type = GetConfig.Error.Data.Type.CLIENT_ERROR,
            requestId = clientError.c(),
            clientError = clientError,
        )
        bridge.t(
            RenteLixMethods.getConfig, GetConfig.Error(
                data = data
            )
        )
    }

    /**
     * Same shape as sendCallApiMethodApiError, but sent under the getLaunchParams method with its
     * own Error type.
     */
    fun sendLaunchParamsApiError(
        apiError: ApiError?,
        requestId: String?
    ) {
        val data = GetLaunchParams.Error.Data(
            type = GetLaunchParams.Error.Data.Type.API_ERROR,
            requestId = requestId,
            apiError = apiError,
        )
        bridge.t(
            RenteLixMethods.getLaunchParams, GetLaunchParams.Error(
                data = data
            )
        )
    }

    /**
     * Nullable like sendCallApiMethodClientError: a null error sends a CLIENT_ERROR with neither
     * request id nor error body.
     */
    fun sendLaunchParamsClientError(
        clientError: ClientError?,
    ) {
        val data = GetLaunchParams.Error.Data(
            type = GetLaunchParams.Error.Data.Type.CLIENT_ERROR,
            requestId = clientError?.c(),
            clientError = clientError,
        )
        bridge.t(
            RenteLixMethods.getLaunchParams, GetLaunchParams.Error(
                data = data
            )
        )
    }

    /**
     * Replies to init; ResponseSender.sendInitResponse covers both the true and false results on
     * the success path.
     */
    fun sendInitClientError(
        clientError: ClientError,
    ) {
        val data = Init.Error.Data(
            type = Init.Error.Data.Type.CLIENT_ERROR,
            requestId = clientError.c(),
            clientError = clientError,
        )
        bridge.t(
            RenteLixMethods.init, Init.Error(
                data = data
            )
        )
    }

    fun sendViewSettingsClientError(
        clientError: ClientError,
    ) {
        val data = SetViewSettings.Error.Data(
            type = SetViewSettings.Error.Data.Type.CLIENT_ERROR,
            requestId = clientError.c(),
            clientError = clientError,
        )
        bridge.t(
            RenteLixMethods.setViewSettings, SetViewSettings.Error(
                data = data
            )
        )
    }

    /**
     * Storage read and write each have their own error sender, so a failure is reported under the
     * method that was called.
     */
    fun sendStorageGetClientError(
        clientError: ClientError,
    ) {
        val data = StorageGet.Error.Data(
            type = StorageGet.Error.Data.Type.CLIENT_ERROR,
            requestId = clientError.c(),
            clientError = clientError,
        )
        bridge.t(
            RenteLixMethods.storageGet, StorageGet.Error(
                data = data
            )
        )
    }

    fun sendStorageSetClientError(
        clientError: ClientError,
    ) {
        val data = StorageSet.Error.Data(
            type = StorageSet.Error.Data.Type.CLIENT_ERROR,
            requestId = clientError.c(),
            clientError = clientError,
        )
        bridge.t(
            RenteLixMethods.storageSet, StorageSet.Error(
                data = data
            )
        )
    }
}

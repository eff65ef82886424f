/*
 * Models the add-to-favorites bridge exchange: Parameters is parsed from incoming JSON, Response
 * carries a boolean result, and Error carries a typed client error. Parsing goes through Gson,
 * then defaults are filled, then validation runs, in that order. A Response's request id can be
 * replaced later through withRequestId.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses
import app.hash.GsonJsonParser

class AddToFavorites {
    data class Parameters(
        @SerializedName("request_id") val requestId: String
    ) : BridgeResponse {

        companion object {
            /**
             * A payload lacking request_id, such as {}, leaves requestId null after Gson;
             * fillDefaults then swaps in the default id before validate checks it.
             */
            fun parse(data: String): Parameters {
                val parameters = fillDefaults(GsonJsonParser.parseJson(data, Parameters::class.java))
                validate(parameters)
                return parameters
            }

            // Gson may leave the non-null field unset, so substitute the default value
            fun fillDefaults(parameters: Parameters): Parameters =
                if (parameters.requestId == null) parameters.copy(requestId = "default_request_id") else parameters

            fun validate(parameters: Parameters) {
                if (parameters.requestId == null) {
                    throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
                }
            }
        }
    }

    /**
     * type defaults to the success event name, so callers normally pass only data and requestId.
     */
    data class Response(
        @SerializedName("type") val type: String = "RenteLixAddToFavoritesResult",
        @SerializedName("data") val data: Data,
        @SerializedName("request_id") val requestId: String?
    ) : RequestIdAware {

        data class Data(@SerializedName("result") val result: Boolean, @SerializedName("request_id") val requestId: String?)

        /**
         * copy keeps type and data, so the bridge can stamp the caller's request id onto a
         * response built without one.
         */
        override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)
    }

    data class Error(
        @SerializedName("type") val type: String = "RenteLixAddToFavoritesFailed",
        @SerializedName("data") val data: Data
    ) : ErrorContainer {

        data class Data(
            @SerializedName("type") val type: Type,
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("client_error") val clientError: Responses.ClientError? = null
        ) : ErrorContainer.ErrorPayload {

            /**
             * CLIENT_ERROR is the only kind and serializes as client_error through its
             * SerializedName.
             */
            enum class Type {
                @SerializedName("client_error") CLIENT_ERROR
            }
        }
    }
}

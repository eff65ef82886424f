/*
 * Defines the JSON shapes for one bridge event: Parameters parses the incoming request, Response
 * carries a success result and Error carries a failure payload. fromJson parses with Gson,
 * replaces a null requestId with a default and then checks it. Response.withRequestId copies the
 * Response with a new id.
 */
package com.vk.superapp.vkclient.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses

class OpenP2P {
  data class Parameters(
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("url")
    val url: String? = null
  ) : BridgeResponse {

    // Gson may leave requestId null despite its declared type
    private fun withDefaultRequestId(): Parameters =
      if (requestId == null) copy(requestId = "default_request_id") else this

    /**
     * Throws IllegalArgumentException on a null requestId. fromJson calls it only after
     * withDefaultRequestId, so a parsed null becomes the default id rather than an exception.
     */
    private fun checkRequestId() {
      if (requestId == null) {
        throw IllegalArgumentException("Value of non-nullable member requestId cannot be\n                        null")
      }
    }

    companion object {
      /**
       * Example: {"url":"x"} parses with requestId null, which becomes "default_request_id" and
       * then passes the check.
       */
      fun fromJson(data: String) = Gson().fromJson(data, Parameters::class.java)
        .withDefaultRequestId()
        .also(Parameters::checkRequestId)
    }
  }

  /**
   * Result sent back to the web app, with type fixed to "RenteLixOpenP2PResult" unless overridden.
   */
  data class Response(
    @SerializedName("type")
    val type: String = "VKWebAppOpenP2PResult",
    @SerializedName("data")
    val data: Data,
    @SerializedName("request_id")
    val requestId: String?
  ) : RequestIdAware {
    /**
     * Returns a copy, so the original keeps its old id, and Data.requestId is left unchanged.
     */
    override fun withRequestId(requestId: String): RequestIdAware = copy(requestId = requestId)

    data class Data(
      @SerializedName("result")
      val result: Boolean,
      @SerializedName("request_id")
      val requestId: String?
    )
  }

  data class Error(
    @SerializedName("type")
    val type: String = "VKWebAppOpenP2PFailed",
    @SerializedName("data")
    val data: Data
  ) : ErrorContainer {

    data class Data(
      @SerializedName("type")
      val type: Type,
      @SerializedName("request_id")
      val requestId: String? = null,
      @SerializedName("client_error")
      val clientError: Responses.ClientError? = null
    ) : ErrorContainer.ErrorPayload {
      enum class Type {
        /**
         * Serialized as "client_error", not as the constant name.
         */
        @SerializedName("client_error")
        CLIENT_ERROR
      }
    }
  }
}

/*
 * Models one JS bridge exchange for fetching configuration, with an incoming request and two
 * possible outgoing payloads. Parameters is built from the page's JSON with Gson, gets a fallback
 * request id when none was sent, and is then validated. Response carries a Data object with the
 * configuration and can be tagged with the caller's request id afterwards through withRequestId.
 * Error is the failure payload, with the request id and an optional client error nested inside its
 * data. The enums and nested classes map Kotlin values to wire strings through SerializedName.
 */
package com.vk.superapp.core.js.bridge.api.events

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.vk.superapp.base.js.bridge.BridgeResponse
import com.vk.superapp.base.js.bridge.ErrorContainer
import com.vk.superapp.base.js.bridge.RequestIdAware
import com.vk.superapp.base.js.bridge.Responses.ClientError

/**
 * Groups the request, success and failure types of this exchange under one name.
 */
class GetConfig {
    /**
     * Gson can build this object without running the Kotlin constructor, so requestId may still be
     * null at runtime despite its non-null type. The companion helpers check for that case.
     */
    data class Parameters(
        @SerializedName("request_id")
        private val requestId: String
    ) : BridgeResponse {
        companion object {
            /**
             * Returns the same instance when requestId is set, otherwise a copy with
             * "default_request_id". For example, parsing {} gives a null requestId, so the copy
             * carries the default.
             */
            private fun withDefaultRequestId(parameters: Parameters): Parameters =
                parameters.takeIf { it.requestId != null } ?: parameters.copy(requestId = "default_request_id")

            /**
             * require throws IllegalArgumentException when requestId is null. trimMargin strips
             * everything up to the '|' on the second line of the message.
             */
            private fun validate(parameters: Parameters) {
                require(parameters.requestId != null) {
                    """Value of non-nullable member requestId cannot be
                        |                        null""".trimMargin()
                }
            }

            /**
             * Gson deserializes first, then the default id is applied, then validate runs, and
             * that order is required. For example, {"request_id":"42"} keeps "42". Malformed JSON
             * makes Gson throw before either helper runs.
             */
            fun parse(data: String): Parameters =
                withDefaultRequestId(data.run { Gson().fromJson(data, Parameters::class.java) })
                    .also { validate(it) }
        }
    }

    /**
     * Success payload sent back to the page. type defaults to "RenteLixGetConfig"; requestId is
     * nullable so a response can be built first and tagged later through withRequestId.
     */
    data class Response(
        @SerializedName("type")
        private val type: String = "RenteLixGetConfig",
        @SerializedName("data")
        private val data: Data,
        @SerializedName("request_id")
        private val requestId: String?
    ) : RequestIdAware {
        /**
         * Every field except requestId defaults to null, so a caller fills in only what it knows.
         * Gson omits null fields by default when serializing, so unset keys do not reach the page.
         */
        data class Data(
            @SerializedName("app")
            val app: App? = null,
            @SerializedName("app_id")
            val appId: Int? = null,
            @SerializedName("appearance")
            val appearance: Appearance? = null,
            @SerializedName("insets")
            val insets: Insets? = null,
            @SerializedName("scheme")
            val scheme: Scheme? = null,
            @SerializedName("start_time")
            val startTime: Long? = null,
            @SerializedName("api_host")
            val apiHost: String? = null,
            @SerializedName("device_id")
            val deviceId: String? = null,
            @SerializedName("service_group")
            val serviceGroup: String? = null,
            @SerializedName("flow_source")
            val flowSource: String? = null,
            @SerializedName("sak_version")
            val sakVersion: String? = null,
            @SerializedName("external_device_id")
            val externalDeviceId: String? = null,
            @SerializedName("flow_type")
            val flowType: String? = null,
            @SerializedName("parent_app_id")
            val parentAppId: String? = null,
            @SerializedName("auth_app_id")
            val authAppId: String? = null,
            @SerializedName("provider_app_id")
            val providerAppId: String? = null,
            @SerializedName("gaid")
            val gaid: String? = null,
            @SerializedName("oaid")
            val oaid: String? = null,
            @SerializedName("idfa")
            val idfa: String? = null,
            @SerializedName("idfv")
            val idfv: String? = null,
            @SerializedName("adaptivity")
            val adaptivity: Adaptivity? = null,
            @SerializedName("back_button")
            val backButton: BackButton? = null,
            @SerializedName("integration")
            val integration: Integration? = null,
            @SerializedName("is_multi_window_mode")
            val isMultiWindowMode: Boolean? = null,
            @SerializedName("is_vpn")
            val isVpn: Int? = null,
            @SerializedName("request_id")
            val requestId: String?
        ) {
            // Each constant is written on the wire as its SerializedName string rather than as the
            // Kotlin constant name.
            enum class App {
                @SerializedName("vkclient")
                VKCLIENT,
                @SerializedName("vkme")
                VKME,
                @SerializedName("vkcalls")
                VKCALLS,
                @SerializedName("universal_web")
                UNIVERSAL_WEB,
                @SerializedName("ok")
                OK,
                @SerializedName("mini_app_native_client")
                MINI_APP_NATIVE_CLIENT,
                @SerializedName("mini_app_native_client_ok")
                MINI_APP_NATIVE_CLIENT_OK,
                @SerializedName("mini_app_native_client_mail")
                MINI_APP_NATIVE_CLIENT_MAIL,
                @SerializedName("mini_app_native_client_spinoff")
                MINI_APP_NATIVE_CLIENT_SPINOFF,
                @SerializedName("vkvideo")
                VKVIDEO,
                @SerializedName("braralio")
                BRARALIO
            }

            // Serialized as "light" or "dark".
            enum class Appearance {
                @SerializedName("light")
                LIGHT,
                @SerializedName("dark")
                DARK
            }

            // Each edge is independently nullable, so an inset that was never measured is left out
            // rather than sent as zero.
            data class Insets(
                @SerializedName("top")
                val top: Float? = null,
                @SerializedName("left")
                val left: Float? = null,
                @SerializedName("right")
                val right: Float? = null,
                @SerializedName("bottom")
                val bottom: Float? = null
            )

            // Some wire names keep mixed case, such as "legoAndroid", so they must be matched
            // exactly.
            enum class Scheme {
                @SerializedName("space_gray")
                SPACE_GRAY,
                @SerializedName("bright_light")
                BRIGHT_LIGHT,
                @SerializedName("vkcom_light")
                VKCOM_LIGHT,
                @SerializedName("vkcom_dark")
                VKCOM_DARK,
                @SerializedName("legoAndroid")
                LEGOANDROID,
                @SerializedName("legoIOS")
                LEGOIOS
            }

            // Serialized as "auto", "adaptive" or "force_mobile".
            enum class Adaptivity {
                @SerializedName("auto")
                AUTO,
                @SerializedName("adaptive")
                ADAPTIVE,
                @SerializedName("force_mobile")
                FORCE_MOBILE
            }

            // Serialized as "back", "close" or "none".
            enum class BackButton {
                @SerializedName("back")
                BACK,
                @SerializedName("close")
                CLOSE,
                @SerializedName("none")
                NONE
            }

            // Serialized as "fullscreen", "content", "popup" or "popup_fullscreen".
            enum class Integration {
                @SerializedName("fullscreen")
                FULLSCREEN,
                @SerializedName("content")
                CONTENT,
                @SerializedName("popup")
                POPUP,
                @SerializedName("popup_fullscreen")
                POPUP_FULLSCREEN
            }
        }

        /**
         * Returns a new copy carrying the id and leaves the receiver unchanged. For example, a
         * response built with null gets "42" after withRequestId("42"). Only the top-level
         * requestId changes, not the one inside Data.
         */
        override fun withRequestId(requestId: String): RequestIdAware =
            copy(requestId = requestId)
    }

    /**
     * Failure payload. type defaults to "RenteLixGetConfigFailed"; the request id sits inside
     * data, not at the top level as in Response.
     */
    data class Error(
        @SerializedName("type")
        private val type: String = "RenteLixGetConfigFailed",
        @SerializedName("data")
        private val data: Data
    ) : ErrorContainer {
        /**
         * type is required, while requestId and clientError default to null, so a failure can be
         * reported before the request id is known.
         */
        data class Data(
            @SerializedName("type")
            private val type: Type,
            @SerializedName("request_id")
            private val requestId: String? = null,
            @SerializedName("client_error")
            private val clientError: ClientError? = null
        ) : ErrorContainer.ErrorPayload {
            /**
             * CLIENT_ERROR is the only kind, serialized as "client_error", and it is meant to be
             * paired with the clientError field.
             */
            enum class Type {
                @SerializedName("client_error")
                CLIENT_ERROR;
            }
        }
    }
}

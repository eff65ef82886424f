/*
 * Reads a JSON string from remote params and decodes it into VerificationCodeRoutes with one
 * shared lenient Json instance. When decoding the remote string throws, the error is logged and
 * the built-in default, with every route enabled, is decoded instead.
 */
package ru.pelraro.cloud.authorization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Returns allowed routes to deliver auth verification code.
 */
class VerificationCodeRoutesSource(
    private val remoteParamsProvider: Provider<RemoteParams>
) {
    private val json = Json { configureJson(this) }

    fun getRoutes(): VerificationCodeRoutes {
        val routes = remoteParamsProvider.get().getVerificationCodeRoutesJson()
        // Example: the remote value {"sms": false} yields sms=false, and the other four routes
        // stay true from their constructor defaults.
        return parseOrDefault(routes, DEFAULT_ROUTES_JSON) { decodeRoutes(it) }
    }

    private fun <T> parseOrDefault(
        currentValue: String,
        defaultValue: String,
        action: (String) -> T
    ): T = runCatching { action(currentValue) }.getOrElse {
        CloudLogger.cLogE(it) { this::class.toString() }
        // The default goes through the same action, so it is parsed with the same lenient
        // settings; an exception thrown here is not caught.
        action.invoke(defaultValue)
    }

    private fun decodeRoutes(
        value: String
    ) = json.decodeFromString(VerificationCodeRoutes.serializer(), value)

    /**
     * The trailing comma in DEFAULT_ROUTES_JSON is allowed, and unknown keys are skipped so new
     * remote fields don't break parsing.
     */
    @OptIn(ExperimentalSerializationApi::class)
    private fun configureJson(builder: JsonBuilder) {
        builder.isLenient = true
        builder.allowTrailingComma = true
        builder.explicitNulls = false
        builder.ignoreUnknownKeys = true
    }

    companion object {
        private const val DEFAULT_ROUTES_JSON = """{
   "sms": true,
   "pushVK": true,
   "pushDelivery": true,
   "pushOK": true,
   "call": true,
}"""
    }
}

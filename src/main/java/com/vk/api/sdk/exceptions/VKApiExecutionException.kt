package com.vk.api.sdk.exceptions

import org.json.JSONObject

/**
 * An error the API answered a method call with: its code and subcode, the method, the messages
 * for the developer and for the user, the way the error should be shown and any extra data.
 */
open class VKApiExecutionException(
    val code: Int,
    val apiMethod: String,
    val hasLocalizedMessage: Boolean,
    val detailMessage: String,
    val extra: JSONObject? = null,
    val executeErrors: List<VKApiExecutionException>? = null,
    val errorMsg: String? = null,
    val userMessage: String? = null,
    val subcode: Int = -1,
    val viewType: ApiErrorViewType? = null,
    val rawContentType: String? = null
) : VKApiException(detailMessage) {

    fun n(): Int = code

    fun w(): Int = code

    fun x(): Int = subcode

    fun b(): String = apiMethod

    /** The message for the user, or the detail message when the API gave none. */
    fun o(): String = userMessage ?: detailMessage

    /** Whether the API's message is already localized for the user. */
    fun t(): Boolean = hasLocalizedMessage

    fun p(): String? = errorMsg

    fun q(): List<VKApiExecutionException>? = executeErrors

    fun y(): JSONObject? = extra

    /** The parameters of the failed request, from the error's "request_params". */
    fun v(): Map<String, String>? = extra?.optJSONArray("request_params")?.let { params ->
        (0 until params.length()).mapNotNull { params.optJSONObject(it) }
            .associate { it.optString("key") to it.optString("value") }
    }

    fun B(): ApiErrorViewType? = viewType

    /** True for an access error (code 15). */
    fun C(): Boolean = code == ACCESS_ERROR

    override fun toString(): String = "VKApiExecutionException(code=$code, subcode=$subcode, method=$apiMethod, message=$detailMessage)"

    companion object {
        private const val ACCESS_ERROR = 15

        /** Builds the exception from an API error object ("error_code", "error_msg" ...). */
        @JvmStatic
        fun c(json: JSONObject, apiMethod: String? = null): VKApiExecutionException {
            val msg = json.optString("error_msg")
            val method = apiMethod ?: json.optJSONArray("request_params")?.let { params ->
                (0 until params.length()).map { params.optJSONObject(it) }
                    .firstOrNull { it?.optString("key") == "method" }?.optString("value")
            } ?: ""
            val userText = json.optString("error_text").takeIf { it.isNotEmpty() }
            val view = when (json.optString("view")) {
                "alert" -> ApiErrorViewType.ALERT
                "fullscreen" -> ApiErrorViewType.FULLSCREEN
                "input" -> ApiErrorViewType.INPUT
                "custom" -> ApiErrorViewType.CUSTOM
                "skip" -> ApiErrorViewType.SKIP
                else -> null
            }
            val errors = json.optJSONArray("execute_errors")?.let { arr ->
                (0 until arr.length()).mapNotNull { arr.optJSONObject(it)?.let { e -> c(e) } }
            }
            return VKApiExecutionException(
                code = json.optInt("error_code", -1),
                apiMethod = method,
                hasLocalizedMessage = userText != null,
                detailMessage = userText ?: msg,
                extra = json,
                executeErrors = errors,
                errorMsg = msg,
                userMessage = userText,
                subcode = json.optInt("error_subcode", -1),
                viewType = view
            )
        }
    }
}

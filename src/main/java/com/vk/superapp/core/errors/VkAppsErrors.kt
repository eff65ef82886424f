package com.vk.superapp.core.errors

import com.vk.api.sdk.exceptions.VKApiExecutionException
import org.json.JSONObject
import java.io.IOException

/**
 * The errors the mini-app bridge reports to a page, as the page expects them:
 * {"error_type": "client_error", "error_data": {"error_code", "error_reason", "error_description"}}.
 */
object VkAppsErrors {

    enum class Client(val code: Int, val reason: String) {
        UNKNOWN_ERROR(1, "Unknown error"),
        MISSING_PARAMS(2, "Missing required params"),
        CONNECTION_LOST(3, "Connection lost"),
        USER_DENIED(4, "User denied"),
        INVALID_PARAMS(5, "Invalid params"),
        UNSUPPORTED_PLATFORM(6, "Unsupported platform"),
        NO_PERMISSIONS(7, "No device permission"),
        ACCESS_DENIED(8, "Access denied"),
        INACTIVE_SCREEN(9, "Inactive screen"),
        LIMIT_REACHED(10, "Limit reached"),
        CUSTOM_ERROR(11, "Custom error");

        /** The error object sent to the page, with an optional description of this case. */
        fun createError(customDescription: String? = null): JSONObject {
            val data = JSONObject()
                .put("error_code", code)
                .put("error_reason", reason)
            if (!customDescription.isNullOrEmpty()) data.put("error_description", customDescription)
            return JSONObject()
                .put("error_type", "client_error")
                .put("error_data", data)
        }

        /** The name of the error as auth errors carry it, e.g. "access_denied". */
        fun c(): String = name.lowercase()
    }

    /** The client error that stands for [error]. */
    fun fromThrowable(error: Throwable): Client = when {
        error is IOException -> Client.CONNECTION_LOST
        error is VKApiExecutionException && error.code == -1 -> Client.CONNECTION_LOST
        error is VKApiExecutionException && error.code == 15 -> Client.ACCESS_DENIED
        else -> Client.UNKNOWN_ERROR
    }
}

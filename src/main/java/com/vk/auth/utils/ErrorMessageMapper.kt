/*
 * Turns a throwable into a localized message plus flags for the UI. Network failures are checked
 * first and get the errorNetwork text. A VKApiExecutionException goes through an ordered branch
 * chain and then gets a closing period and, unless hidden, a formatted error code. Any other
 * throwable gets the generic errorUnknown text.
 */
package com.vk.auth.utils

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiExecutionException
import java.io.IOException

/**
 * Отдает локализованное сообщение об ошибке
 *
 * text текст ошибки
 * isToast {@code true} - показывать сообщение в всплывающем окошке {@link Toast}
 * isUnknown {@code true} - это неизвестная ошибка
 */
object ErrorMessageMapper {
    /**
     * True for any IOException, or for a VKApiExecutionException whose n() is -1. The && binds
     * tighter than ||, and a null error gives false.
     */
    fun isNetworkError(error: Throwable?): Boolean {
        return error is IOException ||
                error is VKApiExecutionException && error.n() == -1
    }

    /**
     * Hand-written value equality over all four fields, including the private isUnknown, with
     * hashCode combining them in the same order through the usual 31 multiplier.
     */
    class ErrorMessage(
        val text: String,
        val isToast: Boolean,
        private val isUnknown: Boolean,
        val shouldSkip: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ErrorMessage) return false

            if (text != other.text) return false
            if (isToast != other.isToast) return false
            if (isUnknown != other.isUnknown) return false
            if (shouldSkip != other.shouldSkip) return false

            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + isToast.hashCode()
            result = 31 * result + isUnknown.hashCode()
            result = 31 * result + shouldSkip.hashCode()
            return result
        }

        override fun toString(): String {
            return "VkError(text=$text, isToast=$isToast, isUnknown=$isUnknown, shouldSkip=$shouldSkip)"
        }
    }

    fun toErrorMessage(
        context: Context,
        error: Throwable,
        hideErrorCode: Boolean = false
    ): ErrorMessage {
        if (isNetworkError(error)) {
            return ErrorMessage(context.getString(g8.ResourceIds.errorNetwork), false, false, false)
        }
        val isUnknown: Boolean
        val isToast: Boolean
        val shouldSkip: Boolean
        var message: String
        if (error is VKApiExecutionException) {
            val executionError = error
            val defaultMessage = executionError.p()
            // Order matters: t() wins over n() == 14, which wins over a blank p(). Only when none
            // of these apply is p() used verbatim, and only the n() == 14 branch sets shouldSkip.
            when {
                executionError.t() -> {
                    isToast = false
                    isUnknown = false
                    shouldSkip = false
                    message = executionError.o()
                }
                executionError.n() == 14 -> {
                    isToast = false
                    isUnknown = false
                    shouldSkip = true
                    message = context.getString(g8.ResourceIds.errorCaptchaRequired)
                }
                defaultMessage.isNullOrBlank() -> {
                    isToast = false
                    isUnknown = true
                    shouldSkip = false
                    message = context.getString(g8.ResourceIds.errorApiUnknown)
                }
                else -> {
                    isToast = false
                    isUnknown = false
                    shouldSkip = false
                    message = defaultMessage
                }
            }
            // The suffix applies to every API branch. For example, p() "Wrong code" becomes "Wrong
            // code." followed by a space and errorCodeFormat filled with n(). With hideErrorCode,
            // the code string is still built but not appended.
            val code = context.getString(g8.ResourceIds.errorCodeFormat, executionError.n().toString())
            if (!message.endsWith('.')) {
                message += "."
            }
            if (!hideErrorCode) {
                message += " $code"
            }
        } else {
            isToast = false
            isUnknown = true
            shouldSkip = false
            message = context.getString(g8.ResourceIds.errorUnknown)
        }
        return ErrorMessage(message, isToast, isUnknown, shouldSkip)
    }
}

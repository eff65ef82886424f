/*
 * Extracts a message and stack trace from JS-aware throwables.
 */
package ru.pelraro.synolio.utils

import com.eclipsesource.v8.V8ScriptException
import ru.pelraro.synolio.exception.SynolioJsRuntimeException

/**
 * V8 script errors use jsMessage, others message or toStringBrief, truncated to 255 characters.
 */
internal val Throwable.errorMessage: String
    get() = (if (this is V8ScriptException) jsMessage else message ?: toStringBrief())!!
        .take(MAX_MESSAGE_LENGTH)

/**
 * V8 script errors yield their JS stack trace.
 */
internal val Throwable.stacktrace: String
    get() = when (this) {
        is V8ScriptException -> jsStackTrace
        is SynolioJsRuntimeException -> stacktrace
        else -> stackTraceToString()
    }

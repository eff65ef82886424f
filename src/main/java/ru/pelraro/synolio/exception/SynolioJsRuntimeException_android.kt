/*
 * Passes a SynolioJsRuntimeException through, or rebuilds one from a V8 script error, keeping it
 * as cause; anything else yields null.
 */
package ru.pelraro.synolio.exception

import com.eclipsesource.v8.V8ScriptException

fun Throwable.asSynolioJsRuntimeExceptionOrNull(): SynolioJsRuntimeException? {
    if (this is SynolioJsRuntimeException) {
        return this
    }

    if (this !is V8ScriptException) {
        return null
    }

    // A JS message without the SynolioJsException JSON tag yields null.
    val data = SynolioJsException.parse(jsMessage) ?: return null

    return SynolioJsRuntimeException(
        sessionId = data.sessionId,
        moduleId = data.moduleName,
        stacktrace = jsStackTrace,
        message = data.message,
        cause = this
    )
}

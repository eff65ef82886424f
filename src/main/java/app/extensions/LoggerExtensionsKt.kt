package app.extensions

import ru.pelraro.util.log.InternalLogger

/**
 * Does nothing, so callers pay no cost building the message.
 */
fun InternalLogger.logLazy(messageProvider: () -> String) {
    // The message provider is never invoked here.
}

package ru.pelraro.cloud.communications.messaging

import android.app.Activity

/**
 * Shows one kind of message: the payload's "type" names the handler that opens its screen.
 */
interface MessageHandler {
    val type: String

    fun handle(activity: Activity, message: Message)
}

/** Told when a message could not be shown. */
interface MessageErrorListener {
    fun onProcessingError(message: Message, error: Throwable)

    fun onParserNotFound(message: Message)
}

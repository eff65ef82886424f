package ru.pelraro.id.interactor

import logging.DefaultLogReceiver
import logging.LogReceiver

/** Verification library settings that LibverifyHelper applies in debug builds. */
object LibverifyConfig {
    /** Debug builds keep the library's own log output. */
    fun debugEndpoint(): LogReceiver = DefaultLogReceiver()

    /** Debug builds send no extra request parameters. */
    fun debugParams(): Map<String, String> = emptyMap()
}

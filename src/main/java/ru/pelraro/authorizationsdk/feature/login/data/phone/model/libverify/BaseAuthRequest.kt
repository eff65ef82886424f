package ru.pelraro.authorizationsdk.feature.login.data.phone.model.libverify

import logging.DefaultLogReceiver
import logging.LogReceiver

/** Verification library settings that LibverifyHelperImpl applies in debug builds. */
internal object BaseAuthRequest {
    /** Debug builds keep the library's own log output. */
    fun debugLogReceiver(): LogReceiver = DefaultLogReceiver()

    /** Debug builds send no extra request parameters. */
    fun debugRequestConfig(): Map<String, String> = emptyMap()
}

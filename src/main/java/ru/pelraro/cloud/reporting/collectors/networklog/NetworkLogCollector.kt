/*
 * Collects report packets on a dedicated single-thread dispatcher and writes each network entry
 * both to the internal logger as a warning and to the file logger as info. Each packet fills one
 * shared LogEntry, which LogFormatter turns into a tag and a masked message. The entry is then
 * reset before the next packet. The companion regexes decide which header values, URL parameters
 * and body fragments are replaced with "...".
 */
package ru.pelraro.cloud.reporting.collectors.networklog

import app.diagnostics.EventCollector
import app.diagnostics.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import ru.pelraro.cloud.reporting.packets.ReportPacket
import ru.pelraro.cloud.utils.FileLogger

class NetworkLogCollector(
    private val sessionId: String,
    private val threadContext: ExecutorCoroutineDispatcher = newSingleThreadContext("NetworkLogCollector"),
    private val fileLogger: FileLogger,
    private val internalLogger: Logger2,
) : EventCollector {

    private val formatter = LogFormatter(
        hideHeadersRegex = HIDDEN_HEADERS_REGEX,
        hideUrlRegex = HIDDEN_URL_PARAMS_REGEX,
        hideBodyRegex = HIDDEN_BODY_REGEX,
    )

    override fun collectPackets(scope: CoroutineScope, flow: Flow<ReportPacket>) {
        scope.launch(threadContext) {
            //Переиспользуемый объект для посетителя, сбрасывается после каждого пакета
            val visitor = LogEntry(
                sessionId = sessionId
            )
            flow.collect {
                try {
                    it.accept(visitor)
                    if (visitor.ignore) return@collect
                    val (tag, message) = formatter.format(visitor) ?: return@collect
                    internalLogger.warn(tag, message)
                    fileLogger.logInfo(tag, message)
                } finally {
                    // This runs in finally, so the fields of an ignored, unformattable or throwing
                    // packet never carry into the next one; the early return@collect still passes
                    // through here.
                    visitor.reset()
                }
            }
        }
    }

    companion object {
        /**
         * Matches header names ending in Token, token, Cookie, cookie, Authorization or
         * authorization, so a header named "X-Auth-Token" is masked.
         */
        private val HIDDEN_HEADERS_REGEX: Regex = ".*(Token|token|Cookie|cookie|Authorization|authorization)$".toRegex()

        private val HIDDEN_URL_PARAMS_REGEX: Regex =
            "((?<=([?&])token=)[a-zA-Z0-9]+(?=&|\\b)|(?<=([?&])access_token=)[a-zA-Z0-9]+(?=&|\\b)|(?<=([?&])refresh_token=)[a-zA-Z0-9]+(?=&|\\b))".toRegex()
        /**
         * The last alternative matches a newline, so every newline in the body is also turned into
         * "..." and the body is written on one line.
         */
        private val HIDDEN_BODY_REGEX =
            "(?<=\"tsa_token\":\")\\w+|(?<=\"refresh_token\":\")\\w+|(?<=\"access_token\":\")\\w+|(?<=\"token\":\")\\w+|\n".toRegex()
    }
}

/*
 * Sends error reports for failed push-token operations: one for loading a token and one for
 * deleting it. Each function names the packet and adds the caller's source as a parameter. The
 * first specify call, which names no visitor type, attaches the throwable. The second, for
 * LogVisitor only, adds a fixed text line.
 */
@file:JvmName("FirebaseMessagingReporter")

package ru.pelraro.cloud.pushes.firebase

import ru.pelraro.cloud.reporting.collectors.log.LogVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket

fun reportDeleteTokenError(source: String, throwable: Throwable) {
    reportPacket(
        namedWithParams("delete_firebase_push_token_error", mapOf("source" to source))
            .specify {
                setThrowable(throwable)
            }
            .specify<LogVisitor> {
                setText("Delete push token from firebase error")
            }
    )
}

fun reportLoadTokenError(source: String, throwable: Throwable) {
    reportPacket(
        namedWithParams("load_firebase_push_token_error", mapOf("source" to source))
            .specify {
                setThrowable(throwable)
            }
            .specify<LogVisitor> {
                setText("Load push token from firebase error")
            }
    )
}

/*
 * Reports the outcomes of push token subscription and unsubscription as named analytics packets,
 * each carrying the caller's source and, for errors, the throwable. Unsubscribe reports live in
 * the companion so they can be sent without an instance, and the instance methods of the same name
 * forward to them. Subscribe and no-need reports exist only on instances.
 */
package ru.pelraro.cloud.pushes.token.domain

import ru.pelraro.cloud.reporting.packets.ReportVisitor
import ru.pelraro.cloud.reporting.packets.extend
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.reportPacket

class PushTokenAnalyticSender {
    companion object {
        /**
         * Attaches the throwable through the visitor passed to extend, so an error packet differs
         * from its success counterpart by this attachment and by its name.
         */
        private fun ReportVisitor.specifyError(e: Throwable) {
            setThrowable(e)
        }

        fun sendUnsubscribeError(source: String, t: Throwable) {
            reportPacket(
                namedWithParams(
                    "unsubscribe_push_token_error",
                    params = mapOf("source" to source)
                ).extend { specifyError(t) }
            )
        }

        fun sendUnsubscribeSuccess(source: String) {
            reportPacket(
                namedWithParams(
                    "unsubscribe_push_token_success",
                    params = mapOf("source" to source)
                )
            )
        }
    }

    fun sendSubscribeSuccess(source: String) {
        reportPacket(
            namedWithParams(
                "subscribe_push_token_success",
                params = mapOf("source" to source)
            )
        )
    }

    fun sendSubscribeError(source: String, t: Throwable) {
        reportPacket(
            namedWithParams(
                "subscribe_push_token_error",
                params = mapOf("source" to source)
            ).extend { specifyError(t) }
        )
    }

    fun sendUnsubscribeSuccess(source: String) {
        Companion.sendUnsubscribeSuccess(source)
    }

    fun sendUnsubscribeError(source: String, t: Throwable) {
        Companion.sendUnsubscribeError(source, t)
    }

    /**
     * Unlike the other reports, this one carries a second parameter, reason, such as the
     * user_not_authorized value sent by PushUnsubscriber.
     */
    fun sendUnsubscribeNoNeed(source: String, reason: String) {
        reportPacket(
            namedWithParams(
                "unsubscribe_push_token_no_need",
                params = mapOf(
                    "source" to source,
                    "reason" to reason
                )
            )
        )
    }
}

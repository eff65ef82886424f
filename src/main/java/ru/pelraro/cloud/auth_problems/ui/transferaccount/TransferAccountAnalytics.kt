/*
 * Sends transfer-related login and registration analytics events, each built as a named event with
 * a parameter map and sent at once. Every event except overquota also carries the domain part of
 * the stored user email, read from Preferences on each call.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount

import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.sendPacket
import ru.pelraro.cloud.utils.Preferences

object TransferAccountAnalytics {
    fun reportTransferRequired(
        action: String,
        source: String
    ) {
        // Keeps the text after the last '@', so "a@b" gives "b"; an email with no '@' is sent
        // whole as the domain.
        val domain = Preferences.getInstance().userEmail.substringAfterLast("@")
        ReportDsl.namedWithParams(
            "event_login_registration_transfer_required",
            mapOf(
                "action" to action,
                "source" to source,
                "domain" to domain
            )
        ).sendPacket()
    }

    fun reportTransferError(
        error: String
    ) {
        val domain = Preferences.getInstance().userEmail.substringAfterLast("@")
        ReportDsl.namedWithParams(
            "event_login_registration_transfer_error",
            mapOf(
                "domain" to domain,
                "error" to error
            )
        ).sendPacket()
    }

    fun reportTransferOverquota(
        action: String
    ) {
        // This is the only event here without a domain, so it never reads Preferences.
        ReportDsl.namedWithParams(
            "event_login_registration_transfer_overquota",
            mapOf(
                "action" to action
            )
        ).sendPacket()
    }

    fun reportTransferAction(
        action: String
    ) {
        // The caller's action becomes part of the event name, so action "x" sends
        // event_login_registration_transfer_x.
        val eventName = "event_login_registration_transfer_" + action
        val domain = Preferences.getInstance().userEmail.substringAfterLast("@")
        ReportDsl.namedWithParams(
            eventName,
            mapOf(
                "domain" to domain
            )
        ).sendPacket()
    }

    fun reportAccountTransfered(

    ) {
        val domain = Preferences.getInstance().userEmail.substringAfterLast("@")
        ReportDsl.namedWithParams(
            "event_login_registration_account_transfered",
            mapOf(
                "domain" to domain
            )
        ).sendPacket()
    }
}

/*
 * Reports the outcome of auth-SDK operations to two channels. Each method always sends a report
 * packet with a fixed "mail_id_sdk_" event name and parameters. Only when authHelper has start
 * info does it also send a radar event carrying the auth group name, the experiment id from
 * expIdOrNone, a category and a success or error outcome, plus details.
 */
package ru.pelraro.cloud.analytics.aggregators

import calladex.expIdOrNone
import ru.pelraro.auth.sdk.AuthError
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket

class AuthExpEvents(private val authHelper: AuthHelper) {

    /**
     * A getter rather than a stored value, so start info is read again on every use.
     */
    private val authGroupName: String
        get() =
            if (authHelper.getStartInfo()?.authV2 == true) "auth_group_v2" else "auth_group_v2"

    /**
     * The error is reported by the throwable's simple class name only. An anonymous class has an
     * empty simple name in Java, which would give an empty error_name.
     */
    fun logResultError(screen: String, authType: String, t: Throwable, noNetwork: Boolean) {
        reportPacket(ReportDsl.namedWithParams("mail_id_sdk_result_error", mapOf(
            "auth_type" to authType,
            "screen_name" to screen,
            "no_network" to noNetwork.toString(),
            "error_name" to t.javaClass.simpleName)))
        // Without start info only the report packet is sent. For example, logRestoreError yields a
        // radar event named "auth_group_v2_restore_error" only when start info exists.
        if (authHelper.getStartInfo() != null) {
            Analytics.sendRadarEvent("${authGroupName}_result_error",
                authGroupName, authHelper.expIdOrNone(),
                "global_auth_result", "error", authType, t.javaClass.simpleName, screen)
        }
    }

    fun logRestoreError(authType: AuthInfo.AuthType) {
        reportPacket(ReportDsl.namedWithParams("mail_id_sdk_restore_error", mapOf("auth_type" to authType.name)))
        if (authHelper.getStartInfo() != null) {
            Analytics.sendRadarEvent("${authGroupName}_restore_error", authGroupName, authHelper.expIdOrNone(), "global_auth_restore", "error", authType.name)
        }
    }

    fun logRestoreSuccess(authType: AuthInfo.AuthType) {
        reportPacket(ReportDsl.namedWithParams("mail_id_sdk_restore_success", mapOf("auth_type" to authType.name)))
        if (authHelper.getStartInfo() != null) {
            Analytics.sendRadarEvent("${authGroupName}_restore_success", authGroupName, authHelper.expIdOrNone(), "global_auth_restore", "success", authType.name)
        }
    }

    fun logResultSuccess(authType: String) {
        reportPacket(ReportDsl.namedWithParams("mail_id_sdk_result_success", mapOf("auth_type" to authType)))
        if (authHelper.getStartInfo() != null) {
            Analytics.sendRadarEvent("${authGroupName}_result_success", authGroupName, authHelper.expIdOrNone(), "global_auth_result", "success", authType)
        }
    }

    fun logMailSdkError(error: AuthError) {
        reportPacket(ReportDsl.namedWithParams("mail_id_sdk_error", mapOf("error_type" to error.name)))
        if (authHelper.getStartInfo() != null) {
            Analytics.sendRadarEvent("${authGroupName}_mail_sdk_error", authGroupName, authHelper.expIdOrNone(), "global_mail_ru_sdk", "error", error.name)
        }
    }

    /**
     * Uses the default packet parameters, since there is no error or auth type to attach.
     */
    fun logMailSdkSuccess() {
        reportPacket(ReportDsl.namedWithDefaults("mail_id_sdk_success"))
        if (authHelper.getStartInfo() != null) {
            Analytics.sendRadarEvent("${authGroupName}_mail_sdk_success", authGroupName, authHelper.expIdOrNone(), "global_mail_ru_sdk", "success")
        }
    }
}

/*
 * Writes auth diagnostics through CloudLogger, including in release builds. logAuthInfo reports
 * only whether auth info, an access token and a refresh token are present, never their values,
 * while logStackTrace records the caller's current stack as text.
 */
package ru.pelraro.cloud.authorization.accountmanager

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import vk.team.cloud.logger.facade.CloudLogger

object AuthInfoLogger {
    @JvmStatic
    fun logAuthInfo(source: Any?, prefix: String, authInfo: AuthInfo?) {
        CloudLogger.logDebug(
            Class = source?.javaClass,
            showInReleaseBuild = true
        ) { buildAuthInfoMessage(prefix, authInfo) }

        // Token lines are logged only when authInfo exists; a blank token is logged as false.
        if (authInfo != null) {
            CloudLogger.logDebug(
                Class = source?.javaClass, showInReleaseBuild = true
            ) { buildAccessTokenMessage(prefix, authInfo) }

            CloudLogger.logDebug(
                Class = source?.javaClass,
                showInReleaseBuild = true
            ) { buildRefreshTokenMessage(prefix, authInfo) }
        }
    }

    private fun buildRefreshTokenMessage(
        prefix: String,
        authInfo: AuthInfo
    ) = prefix + "[authInfo] refresh: " + !authInfo.refreshToken.isNullOrBlank()

    private fun buildAccessTokenMessage(
        prefix: String,
        authInfo: AuthInfo
    ) = prefix + "[authInfo] token: " + !authInfo.accessToken.isNullOrBlank()

    private fun buildAuthInfoMessage(
        prefix: String,
        authInfo: AuthInfo?
    ) = prefix + "[authInfo] authInfo: " + (authInfo != null)


    @JvmStatic
    fun logStackTrace(source: Any?, prefix: String) {
        // The exception is never thrown; creating it captures the stack at this point so it can be
        // printed.
        val e = RuntimeException()
        try {
            val baos = ByteArrayOutputStream()
            // The trace is printed into an in-memory buffer and then read back as UTF-8 text for a
            // single log message.
            e.printStackTrace(PrintStream(baos))

            CloudLogger.logDebug(
                Class = source?.javaClass, showInReleaseBuild = true
            ) { buildStackTraceMessage(prefix, baos) }
        } catch (ignored: Exception) {
            // Fall back to printing the captured trace directly
            e.printStackTrace()
        }
    }

    private fun buildStackTraceMessage(prefix: String, baos: ByteArrayOutputStream) =
        prefix + " " + baos.toString("UTF-8")
}

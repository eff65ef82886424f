/*
 * Logs details fixed for the app session, all read from the held AppStableLogsDTO. A startup
 * banner goes to info, then the release flag, user ID, orientation and phone-or-tablet type
 * follow. logSessionStableInfo is the only public method.
 */
package vk.team.cloud.logger.facade

import android.content.res.Configuration
import android.os.Process
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import vk.team.cloud.logger.facade.CloudLogger2.logKeyValueWithTag
import vk.team.cloud.logger.facade.CloudLogger2.setUserId

class SessionStableLogsDelegate(
    private val appStableLogs: AppStableLogsDTO
) {

    /**
     * Runs the four steps in this order, so the banner comes before the key-value entries.
     */
    fun logSessionStableInfo() {
        logStartupInfo()
        logReleaseState()
        logOrientation()
        logDeviceType()
    }

    private fun logStartupInfo() {
        val startTime = System.currentTimeMillis()
        // The call time is formatted as year-month-day hour:minute:second in the default locale
        // and time zone; trimIndent strips the shared indentation.
        val startupInfo = """
            ===== App startup info =====
            Start time: ${
            SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
            ).format(Date(startTime))
        }
            Process ID: ${Process.myPid()}
            Package name: ${appStableLogs.appContext.packageName}
        """.trimIndent()
        info(tag = "Cloud-App") { startupInfo }
    }

    private fun logDeviceType() {
        // The masked screen-size class counts as tablet when large or xlarge, and as phone when
        // small, normal or undefined.
        logKeyValueWithTag(
            key = "deviceType",
            value = if ((appStableLogs.appContext.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                "tablet"
            } else {
                "phone"
            },
            tag = "Support"
        )
    }

    private fun logOrientation() {
        logKeyValueWithTag(
            key = "orientation",
            value = when (appStableLogs.appContext.resources.configuration.orientation) {
                // Any other value, such as ORIENTATION_UNDEFINED, is logged as undefined.
                Configuration.ORIENTATION_PORTRAIT -> {
                    "portrait"
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    "landscape"
                }
                else -> {
                    "undefined"
                }
            },
            tag = "Support"
        )
    }

    private fun logReleaseState() {
        logKeyValueWithTag(key = "isRelease", value = appStableLogs.isRelease.toString())
        // A null userID skips setUserId, so neither Tracer nor Crashlytics receives an ID.
        appStableLogs.userID?.let { setUserId(it) }
    }
}

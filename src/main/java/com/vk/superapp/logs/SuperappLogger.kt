/*
 * Starts the Log2 logging library once per process, writing logs to a "sak_logs" folder under the
 * given external directory, and shares archived logs through the system share chooser. init saves
 * the context, starts Log2 with file, logcat and chunk settings plus a callback, and then chooses
 * output targets from a stored preference and a flag. When Log2 reports an archive result, the
 * callback either shows an error toast on the UI thread or passes the zip path to shareLogFile.
 * init must run before any callback, because appContext is lateinit.
 */
package com.vk.superapp.logs

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import com.vk.log.Log2
import com.vk.log.LoggerOutputTarget
import com.vk.log.settings.ChunkSettings
import com.vk.log.settings.ExtraInfo
import com.vk.log.settings.FileSettings
import com.vk.log.settings.LogcatSettings
import com.vk.log.settings.LoggerSettings
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.core.utils.ThreadUtils
import resources.ShareStrings
import com.vk.superapp.SuperappStrings
import java.io.File

object SuperappLogger {

    /**
     * Reassigned on every init call, even when Log2 is already running, so callbacks use the
     * latest context.
     */
    private lateinit var appContext: Context

    fun init(context: Context, appId: String, appVersion: String, externalDir: File, enableExtendedLogs: Boolean) {
        appContext = context
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Repeat calls skip folder creation, settings and target selection entirely.
        if (!Log2.isStarted()) {
            // Trimming the slash avoids a doubled separator: "/storage/x/" becomes
            // "/storage/x/sak_logs". If the folder already exists, mkdir returns false, and that
            // result is ignored.
            val logsFolder = externalDir.absolutePath.trimEnd('/') + "/sak_logs"
            File(logsFolder).mkdir()
            // The user id is supplied as a lambda, so it is read whenever the library calls it,
            // not once at init.
            val extraInfo = ExtraInfo.Builder(
                { listOf("UID_USER:" to SuperAppBridge.getSuperappAuth().getAuth().userId.toString()) },
                { appContext }
            )
                .addInfo("VERSIONS:", appVersion)
                .build()
            val fileSettings = FileSettings(appId, logsFolder, extraInfo, "SuperappKit.log", "SuperappKit.logup.zip")
            val builder = LoggerSettings.Builder()
                .setCaptureOnDemand(true)
                .setNeedArchiveResult(true)
                .setFileSettings(fileSettings)
                .setLogcatSettings(LogcatSettings(maxLogsSize = 262144))
                .setChunkSettings(ChunkSettings(2, 131072))
                .setThreadDumpEnabled(false)

            Log2.start(builder.setPreference(prefs).build(), loggerCallback)

            // With the flag off, logging falls back to the library defaults; with it on, the ring
            // file always writes and extended logs add console and logcat.
            if (prefs.getBoolean("superapp_dbg_log_to_file", true)) {
                if (enableExtendedLogs) {
                    Log2.setOutputTargets(
                        listOf(
                            LoggerOutputTarget.RING_FILE,
                            LoggerOutputTarget.CONSOLE,
                            LoggerOutputTarget.LOGCAT
                        )
                    )
                } else {
                    Log2.setOutputTargets(listOf(LoggerOutputTarget.RING_FILE))
                }
            } else {
                Log2.setOutputTargets(LoggerOutputTarget.defaultTargets())
            }
        }
    }

    private val loggerCallback = object : Log2.Callback {
        override fun onLogFile(path: String) = Unit

        // On failure nothing is shared; the toast is posted to the UI thread because this callback
        // may not run there.
        override fun onArchiveResult(path: String, isSuccess: Boolean) {
            if (!isSuccess) {
                ThreadUtils.runOnUiThread {
                    Toast.makeText(appContext, SuperappStrings.logsArchiveError, Toast.LENGTH_SHORT).show()
                }
                return
            }
            shareLogFile(path)
        }
    }

    /**
     * Does nothing if the file is missing. getUriForFile needs a FileProvider registered under
     * this package-derived authority.
     */
    private fun shareLogFile(zipFileName: String) {
        val intent = Intent(Intent.ACTION_SEND)

        val files = File(zipFileName)
        if (files.exists()) {
            val uri = FileProvider.getUriForFile(
                appContext,
                "${appContext.applicationInfo.packageName}.vk.superappkit.provider",
                files
            )
            intent.type = "application/zip"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            val chooser: Intent = Intent.createChooser(intent, appContext.getString(ShareStrings.shareLogsTitle))
            // NEW_TASK is needed to start an activity from a non-Activity context; the read grant
            // lets the chosen app open the content URI.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            appContext.startActivity(chooser)
        }
    }
}

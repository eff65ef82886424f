package com.vk.superapp.logs

import resources.CommonStrings
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import app.util.MainThread
import com.vk.log.Logger
import com.vk.log.LoggerOutputTarget
import com.vk.superapp.SuperappStrings
import com.vk.superapp.bridges.SuperappBridges
import java.io.File
import logging.LogBufferConfig
import logging.LogHeaders
import logging.LogSizeLimit
import logging.LoggerConfig
import logging.LogFileSettings

object LogsManager {

    private lateinit var appContext: Context

    private fun getAppContext() = appContext

    private val listener = object : Logger.CacheTag() {
        override fun onLogFileStarted(path: String) {}

        // On failure nothing is shared; the toast is posted to the UI thread because this callback
        // may arrive on another thread.
        override fun onLogFileReady(path: String, isSuccess: Boolean) {
            if (!isSuccess) {
                MainThread.runOnUiThread {
                    showErrorToast()
                }
                return
            }

            shareLogFile(path)
        }

        private fun shareLogFile(path: String) {
            val intent = Intent(Intent.ACTION_SEND)
            // If the zip is missing the share is silently skipped.
            if (File(path).exists()) {
                val uri = FileProvider.getUriForFile(
                    getAppContext(),
                    "${getAppContext().applicationInfo.packageName}.vk.superappkit.provider",
                    File(path),
                )
                intent.setType("application/zip")
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                getAppContext().startActivity(
                    Intent.createChooser(intent, getAppContext().getString(CommonStrings.shareChooserTitle)).apply {
                        // NEW_TASK is required because the start comes from a non-activity
                        // context; the read grant lets the chosen app open the zip URI.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                )
            }
        }

        private fun showErrorToast() {
            Toast.makeText(getAppContext(), SuperappStrings.logsSendError, Toast.LENGTH_SHORT).show()
        }
    }

    private fun collectExtraInfo(): Collection<Pair<String, String>> {
        return listOf(
            "UID_USER:" to SuperappBridges.superappAuth.create().userId.toString(),
        )
    }

    fun init(
        context: Context,
        appId: String,
        appVersion: String,
        externalDir: File,
        enableExtendedLogs: Boolean,
    ) {
        // Stored before the early return so the share listener and headers always use the latest
        // context.
        appContext = context
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Logger is global, so a repeated init only refreshes the stored context and leaves the
        // first configuration in place.
        if (Logger.isInitialized()) return

        // Trailing slashes are trimmed so the path never gets a double separator; mkdir fails
        // quietly if the directory exists.
        val logDir = File("${externalDir.absolutePath.trimEnd('/')}/sak_logs").also { it.mkdir() }
        val headers = LogHeaders.Builder(
            extraInfo = ::collectExtraInfo,
            context = ::getAppContext,
        ).withHeader("VERSIONS:", appVersion)

        val fileConfig = LogFileSettings(
            tag = appId,
            logFilePath = logDir.path,
            headers = headers,
            fileName = "SuperappKit.log",
            zipName = "SuperappKit.logup.zip",
        )

        Logger.start(
            config = LoggerConfig.Builder()
                .withRingFile(true)
                .withLogcat(true)
                .withFileSettings(fileConfig)
                .withBufferConfig(LogBufferConfig(blockSize = 256 * 1024))
                .withSizeLimit(LogSizeLimit(maxFiles = 2, maxFileSize = 128 * 1024))
                .withAsync(false)
                .withPreferences(prefs)
                .withContext(context)
                .build(),
            cacheTag = listener,
        )

        // Missing preference counts as enabled; extended mode adds console and logcat to the ring
        // file, and disabling falls back to the logger defaults.
        if (prefs.getBoolean("superapp_dbg_log_to_file", true)) {
            if (enableExtendedLogs) {
                Logger.setOutputTargets(
                    listOf(
                        LoggerOutputTarget.RING_FILE,
                        LoggerOutputTarget.CONSOLE,
                        LoggerOutputTarget.LOGCAT,
                    )
                )
            } else {
                Logger.setOutputTargets(listOf(LoggerOutputTarget.RING_FILE))
            }
        } else {
            Logger.setOutputTargets(LoggerOutputTarget.defaults())
        }
    }
}

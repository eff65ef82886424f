/*
 * Starts the shared logger once per process and shares its archived log as a zip through the
 * system chooser. init stores the context first. Only if the logger isn't running yet does it
 * create the log folder, start the logger with the callback object and pick output targets from a
 * stored preference. The callback reads that stored context, so init must run before any archive
 * result arrives.
 */
package com.vk.superapp.logs

import resources.CommonStrings
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import app.util.MainThread
import com.vk.log.Log2
import com.vk.log.LoggerOutputTarget
import com.vk.superapp.SuperappStrings
import com.vk.superapp.bridges.SuperappBridges
import java.io.File
import com.vk.log.settings.ChunkSettings
import com.vk.log.settings.ExtraInfo
import com.vk.log.settings.FileSettings
import com.vk.log.settings.LogcatSettings
import com.vk.log.settings.LoggerSettings

object LogsManager {

    /**
     * Assigned in init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var appContext: Context

    private fun getAppContext() = appContext

    private val listener = object : Log2.Callback {
        override fun onLogFile(path: String) {}

        // On failure the toast is posted through MainThread so it shows on the UI thread,
        // whichever thread delivers the result.
        override fun onArchiveResult(path: String, isSuccess: Boolean) {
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
            if (File(path).exists()) {
                // The authority must match a FileProvider declared by the app, or getUriForFile
                // throws IllegalArgumentException. A missing archive file is skipped with no
                // toast.
                val uri = FileProvider.getUriForFile(
                    getAppContext(),
                    "${getAppContext().applicationInfo.packageName}.vk.superappkit.provider",
                    File(path),
                )
                intent.setType("application/zip")
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                getAppContext().startActivity(
                    Intent.createChooser(intent, getAppContext().getString(CommonStrings.shareChooserTitle)).apply {
                        // NEW_TASK lets startActivity work from a non-Activity context. The read
                        // grant lets the chosen app open the content URI.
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
            "UID_USER:" to SuperappBridges.superappAuth.getAuth().userId.toString(),
        )
    }

    fun init(
        context: Context,
        appId: String,
        appVersion: String,
        externalDir: File,
        enableExtendedLogs: Boolean,
    ) {
        appContext = context
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        if (Log2.isStarted()) return

        // Trailing slashes are trimmed, so "/sdcard/x/" yields "/sdcard/x/sak_logs". mkdir creates
        // only this last folder, and its result is ignored.
        val logDir = File("${externalDir.absolutePath.trimEnd('/')}/sak_logs").also { it.mkdir() }
        // Both are function references, so the user id and context are read when the library calls
        // them, not fixed here.
        val headers = ExtraInfo.Builder(
            dynamicInfo = ::collectExtraInfo,
            contextProvider = ::getAppContext,
        ).addInfo("VERSIONS:", appVersion).build()

        val fileConfig = FileSettings(
            appId = appId,
            dir = logDir.path,
            extraInfo = headers,
            fileName = "SuperappKit.log",
            archiveName = "SuperappKit.logup.zip",
        )

        // The chunk settings total 2 × 131072 = 262144, the same figure as the logcat limit.
        Log2.start(
            settings = LoggerSettings.Builder()
                .setFileSettings(fileConfig)
                .setLogcatSettings(LogcatSettings(maxLogsSize = 256 * 1024))
                .setChunkSettings(ChunkSettings(chunkCount = 2, chunkSize = 128 * 1024))
                .withAsync(false)
                .setPreference(prefs)
                .build(),
            callback = listener,
        )

        // An absent preference counts as true. Extended logs add console and logcat to the ring
        // file, and false falls back to the library's default targets.
        if (prefs.getBoolean("superapp_dbg_log_to_file", true)) {
            if (enableExtendedLogs) {
                Log2.setOutputTargets(
                    listOf(
                        LoggerOutputTarget.RING_FILE,
                        LoggerOutputTarget.CONSOLE,
                        LoggerOutputTarget.LOGCAT,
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

/*
 * Starts and stops media watching for uploads. startWatching makes sure the new-media listener
 * work is queued and registers mount and scan-finished broadcast receivers that both call the
 * given action. stopWatching unregisters those receivers and cancels the listener work. Receiver
 * references are kept in fields, so a repeated start replaces the old receivers instead of
 * stacking them.
 */
package ru.pelraro.cloud.upload.internal.stage.collect

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import team.vk.cloud.core.services.logger.Logger2

internal class TriggerHelper(
    private val context: Context,
    private val sdkLogger: Logger2
) {
    private val contentResolver = context.contentResolver
    private var contentObserver: ContentObserver? = null
    private var mountReceiver: BroadcastReceiver? = null
    private var scanReceiver: BroadcastReceiver? = null

    /**
     * KEEP leaves a listener that is already queued or running untouched, so repeated starts don't
     * reset its trigger wait.
     */
    private fun enqueueMediaListener() {
        WorkManager.getInstance(context).enqueueUniqueWork(
            "UPLOAD_SDK_NEW_MEDIA_LISTENER",
            ExistingWorkPolicy.KEEP,
            NewMediaSdkWorker.createWorkRequest(),
        )
    }

    /**
     * Cancels the listener both by tag and by unique name, blocking on each operation's result. A
     * failure is only logged, so the second cancel still runs.
     */
    private fun cancelWork(context: Context) {
        val workManager = WorkManager.getInstance(context)
        try {
            val uploadListener = workManager.cancelAllWorkByTag("UPLOAD_SDK_MEDIA_LISTENER_TAG")
            uploadListener.result.get()
        } catch (e: Exception) {
            sdkLogger.d("UPLOAD_SDK_MEDIA_LISTENER_TAG", "", e)
        }
        try {
            val uploadListener = workManager.cancelUniqueWork("UPLOAD_SDK_NEW_MEDIA_LISTENER")
            uploadListener.result.get()
        } catch (e: Exception) {
            sdkLogger.d("UPLOAD_SDK_MEDIA_LISTENER_TAG", "", e)
        }
    }

    fun startWatching(action: () -> Unit) {
        enqueueMediaListener()

        // Any earlier receiver is unregistered first, and an exception from unregistering one that
        // is no longer registered is ignored.
        mountReceiver?.run {
            try {
                context.unregisterReceiver(this)
            } catch (_: Exception) {
            }
            mountReceiver = null
        }
        val filterMount = IntentFilter(Intent.ACTION_MEDIA_MOUNTED)
        // Media mount and scanner broadcasts carry a file URI, so without this scheme the filter
        // would not match them.
        filterMount.addDataScheme("file")
        mountReceiver = MountReceiver(action)
        context.registerReceiver(mountReceiver, filterMount, Context.RECEIVER_NOT_EXPORTED)

        scanReceiver?.run {
            try {
                context.unregisterReceiver(this)
            } catch (_: Exception) {
            }
            scanReceiver = null
        }
        val filterScan = IntentFilter(Intent.ACTION_MEDIA_SCANNER_FINISHED)
        filterScan.addDataScheme("file")
        scanReceiver = ScanFinishedReceiver(action)
        context.registerReceiver(scanReceiver, filterScan, Context.RECEIVER_NOT_EXPORTED)

    }

    fun stopWatching() {
        contentObserver?.run {
            contentResolver.unregisterContentObserver(this)
        }
        mountReceiver?.let {
            try {
                context.unregisterReceiver(it)
            } catch (_: Exception) {
            }
        }
        mountReceiver = null
        scanReceiver?.let {
            try {
                context.unregisterReceiver(it)
            } catch (_: Exception) {
            }
        }
        scanReceiver = null
        // Runs after the receivers are gone and blocks until both cancellations finish.
        cancelWork(context)
    }

    class MountReceiver(
        private val action: () -> Unit
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            action()
        }
    }

    class ScanFinishedReceiver(
        private val action: () -> Unit
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            action()
        }
    }
}

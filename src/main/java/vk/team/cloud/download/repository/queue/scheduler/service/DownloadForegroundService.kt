/*
 * Runs the download queue inside an Android foreground service, resolving its collaborators lazily
 * from DownloaderLocator. Each start command tries to put the service in the foreground, then
 * launches a coroutine that calls the queue's start. A shared atomic count of active runs and the
 * latest start id decide when to stop: only the run that brings the count to zero leaves the
 * foreground and stops the service. Destroying the service cancels the scope and any run still in
 * progress.
 */
package vk.team.cloud.download.repository.queue.scheduler.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.ServiceCompat
import download.DownloadWorkScheduler
import download.LazyLogger
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import vk.team.cloud.download.locator.DownloaderLocator
import vk.team.cloud.download.presentation.ProgressNotifier
import vk.team.cloud.download.repository.queue.downloading.DownloadQueue

internal class DownloadForegroundService : Service() {
    private val queue: DownloadQueue by lazy { createQueue() }
    private val config: DownloadWorkScheduler by lazy { createConfig() }
    private val notifier: ProgressNotifier by lazy { createNotifier() }
    private val logger: LazyLogger by lazy { createLogger() }
    /**
     * SupervisorJob keeps one failed run from cancelling the scope and the other runs launched in
     * it.
     */
    private val scope: CoroutineScope by lazy { createScope() }
    private val activeRuns = AtomicInteger(0)
    @Volatile
    private var latestStartId = 0

    private fun createConfig(): DownloadWorkScheduler {
        return DownloaderLocator.downloaderWarp.downloadNotificationManager
    }

    private fun createLogger(): LazyLogger {
        return DownloaderLocator.downloaderWarp.logger
    }

    private fun createNotifier(): ProgressNotifier {
        return DownloaderLocator.progressNotifier
    }

    private fun createScope(): CoroutineScope {
        val dispatcher = DownloaderLocator.downloaderWarp.dispatcher
        return CoroutineScope(dispatcher + SupervisorJob())
    }

    private fun createQueue(): DownloadQueue {
        return DownloaderLocator.startDownloadOrchestrator
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        logger.log { logCreated() }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        logger.log { logDestroyed() }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundNotification()
        // Every start command launches its own processing run, and the last run to finish stops the
        // service.
        activeRuns.incrementAndGet()
        // Only the newest id is kept because stopSelf(id) stops the service only when id matches
        // the most recent start; an older id would be ignored after another start.
        latestStartId = startId
        scope.launch { performDownloadAndStop() }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY
    }

    override fun onTimeout(startId: Int, fgsType: Int) {
        super.onTimeout(startId, fgsType)
        stopSelf()
    }

    // Инкапсулированная логика для выполнения загрузки и остановки сервиса
    private suspend fun performDownloadAndStop() {
        try {
            queue.start()
            logger.log { logDownloadComplete() }
        } finally {
            val id = latestStartId
            // Two starts with ids 1 and 2 raise the count to 2; the first run to end drops it to 1
            // and does nothing, the second drops it to 0 and stops with id 2. This block also runs
            // when queue.start throws or the scope is cancelled.
            if (activeRuns.decrementAndGet() == 0) {
                // DETACH leaves the notification on screen after the service leaves the
                // foreground.
                stopForeground(STOP_FOREGROUND_DETACH)
                stopSelf(id)
            }
        }
    }

    // Инкапсулированная логика для запуска foreground-уведомления
    private fun startForegroundNotification() {
        val data = config.getWorkInfo()
        // Without work info the service does not enter the foreground and the notifier is not
        // resumed, yet onStartCommand still launches the run.
        if (data == null) {
            logger.log { logStartFailure() }
            return
        }
        if (Build.VERSION.SDK_INT >= 29) {
            ServiceCompat.startForeground(this, data.notificationId, data.notification, 1)
        } else {
            startForeground(data.notificationId, data.notification)
        }
        notifier.resume()
    }

    private fun logCreated() = "Сервис был создан"

    private fun logStartFailure() = "DownloadForegroundService: не удалось запустить сервис в Foreground"

    private fun logDownloadComplete() = "DownloadForegroundService: загрузка завершена успешно"

    private fun logDestroyed() = "DownloadForegroundService: сервис уничтожен"
}

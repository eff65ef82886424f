/*
 * Tracks one upload or download batch and refreshes its notification from a background worker
 * thread. The worker waits on a single-permit semaphore. releaseSemaphore or scheduleUpdate hands
 * it a permit, and it then drains the extra permits, calls the subclass's updateNotifications and
 * sleeps 500 ms, so a burst of requests becomes at most one update per half second. Transfer state
 * is created lazily for one operation id under the object's monitor. calculateTransferStats turns
 * that state into counters, byte totals, speed and a smoothed remaining time, keeping the previous
 * sample in fields between calls. start subscribes to events, any BundleEvent clears the
 * notification, and stop unsubscribes, interrupts the worker and clears.
 */
package ru.pelraro.cloud.service.notifications

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.Semaphore
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BundleEvent
import vk.team.cloud.logger.facade.CloudLogger

/**
 * The default scope uses a SupervisorJob, so one failing child coroutine does not cancel the event
 * subscription or any sibling coroutine.
 */
abstract class BaseNotificationCenter(open val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)) {

    companion object {
        const val MAX_QUEUE_SIZE = 8
    }

    /**
     * Must be set by the subclass before clearNotifications runs while a transfer state exists,
     * because that call reads it for NotificationHelper.
     */
    protected lateinit var context: Context

    /**
     * Информация о процессе аплоада и закачки
     */
    @get:Synchronized
    var transferState: TransferringFileRegistry? = null
        @Synchronized protected set

    /**
     * The time, transferred byte count and speed of the previous calculateTransferStats call, used
     * to derive the speed of the next call.
     */
    @JvmField
    var lastStatsTime = 0L
    @JvmField
    var lastTransferred = 0L
    @JvmField
    var lastSpeed = 0L
    /**
     * Запоминаем последнее время оценки сохранения чтобы нормализовать
     */
    @JvmField
    var estimatedTime = Int.MIN_VALUE.toLong()

    /**
     * Нормализация времени сохранения чтобы [remainingTime] не скакал из стороны в сторону
     */
    fun smoothEstimate(remainingTime: Long): Long {
        // Int.MIN_VALUE means no estimate. If there is no previous estimate, or no new one, the
        // raw value passes through unsmoothed.
        if (estimatedTime < 0 || remainingTime == Int.MIN_VALUE.toLong()) {
            return remainingTime
        }
        // Moves only a tenth of the way from the old estimate toward the new one. With
        // estimatedTime 100: a new value of 200 gives 110, and a new value of 50 gives 95.
        val result = (if (remainingTime > estimatedTime) {
            estimatedTime + (remainingTime - estimatedTime) * 0.1
        } else {
            estimatedTime - (estimatedTime - remainingTime) * 0.1
        }).toLong()

        // A truncated result of zero falls back to the raw value.
        return if (result == 0L) remainingTime else result
    }

    /**
     * Declared before workerThread and the init block, so it already exists when init acquires it
     * and when the thread starts.
     */
    private val semaphore = Semaphore(1)

    /**
     * Разрешает рабочему потоку обновить нотификации
     */
    @Synchronized
    fun releaseSemaphore() {
        // Permits are not capped at one, so repeated calls pile up permits, which the worker then
        // drains in one pass.
        semaphore.release()
    }

    private val workerThread: Thread = Thread(object : Runnable {
        override fun run() {
            try {
                while (true) {
                    // Blocks until some caller releases a permit. Permits released during
                    // updateNotifications make the next pass run right after the 500 ms sleep.
                    semaphore.acquire()
                    semaphore.drainPermits()

                    val id = Thread.currentThread().id
                    CloudLogger.cLogD(tag = this::class.java, force = true, message = {
                        ("notif: $id Notification sheduled thread started")
                    })
                    updateNotifications()
                    Thread.sleep(500)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    })

    init {
        try {
            // Takes the only initial permit before the thread starts, so no update runs until the
            // first release.
            semaphore.acquire()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        workerThread.start()
    }

    open fun start() {
        subscribeEvents()
    }

    open fun stop() {
        unsubscribeEvents()
        workerThread.interrupt()
        clearNotifications()
    }

    open fun subscribeEvents() {
        // Launched in scope, so unsubscribeEvents can end the subscription by passing that same
        // scope to cancelScope.
        AppEventsController.launchAllDefault(scope) {
            AppEventsController.subscribe<BundleEvent?>(Dispatchers.IO) { event ->
                dispatchEvent(event)
            }
        }
    }

    open fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }

    /**
     * The event's content is ignored. Every event, null included, clears the notification and the
     * transfer state.
     */
    private fun dispatchEvent(event: BundleEvent?) {
        clearNotifications()
    }

    /**
     * Возвращает состояние передачи для [operationId], создавая его при отсутствии
     */
    @Synchronized
    fun getOrCreateTransferState(operationId: Int): TransferringFileRegistry? {
        CloudLogger.cLogD(tag = this::class.java, force = true, message = {
            ("notif: clearNotifications start")
        })
        if (transferState == null) {
            transferState = TransferringFileRegistry(operationId)
        }
        CloudLogger.cLogD(tag = this::class.java, force = true, message = {
            ("notif: clearNotifications start")
        })
        // An existing state is never replaced. A different operationId gets null while another
        // operation's state is present.
        return if (operationId == transferState!!.operationId) transferState else null
    }

    // Call forms used by the subclasses.
    fun obtainTransferState(operationId: Int): TransferringFileRegistry? = getOrCreateTransferState(operationId)

    /**
     * Wakes the worker for one refresh.
     */
    fun scheduleUpdate() = releaseSemaphore()

    @Synchronized
    protected fun resetTransferState() {
        transferState = null
    }

    /**
     * Расчет статистики всех передаваемых и переданных файлов
     *
     * @return Экземпляр класса [TransferStats] полученый из [transferState] в рулт скорости закачки, оставшегося времени и т.п.
     */
    protected open fun calculateTransferStats(transferState: TransferringFileRegistry?): TransferStats {
        CloudLogger.logDebug(tag = this::class.java, force = true, message = {
            ("[WORKER]{NOTIF] calculateTransferStats start")
        })
        val b = TransferStats()
        // With no state, all stats stay at their defaults, not at the Int.MIN_VALUE sentinels.
        transferState ?: run {
            CloudLogger.logDebug(tag = this::class.java, force = true, message = {
                ("[WORKER]{NOTIF] calculateTransferStats transferState is null. Return")
            })
            return b
        }
        // remainingBytes starts as the sum of all file sizes. Cancelled and failed sizes are then
        // subtracted, leaving the bytes of active and completed files.
        b.totalCount = transferState.size()
        transferState.fileInfos
                .forEach { f ->
                    b.remainingBytes += f.size
                    if (f.errorCode == 12) {
                        b.hasErrors = true
                    }

                    // The first file sets pathPrefix and name. Each later file clears name and
                    // cuts pathPrefix to the segments the two paths share, matched without regard
                    // to case.
                    if (b.pathPrefix == null) {
                        b.pathPrefix = CloudFileSystemObject.getPathFormFullName(f.cloudPath)
                        b.name = CloudFileSystemObject.getNameFromPath(f.cloudPath)
                    } else {
                        b.name = null
                        val storedPathItems = b.pathPrefix!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        val cloudPathItems = CloudFileSystemObject.getPathFormFullName(f.cloudPath).split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        b.pathPrefix = ""
                        // Segment 0 is skipped, which is the empty piece before a leading slash.
                        // For example, "/Docs/A" against "/docs/B" gives "/Docs", while a mismatch
                        // at segment 1 leaves "", which is not null, so later files stay in this
                        // branch.
                        for (i in 1 until Math.min(storedPathItems.size, cloudPathItems.size)) {
                            if (0 == storedPathItems[i].compareTo(cloudPathItems[i], ignoreCase = true))
                                b.pathPrefix = b.pathPrefix + "/" + storedPathItems[i]
                            else
                                break
                        }
                    }
                    when (f.state) {
                        TransferringFileInfo.State.TRANSFERRING -> {
                            ++b.transferringCount
                            // Partial bytes come from percent progress: size 2000 at progress 45
                            // adds 900.
                            b.transferredBytes += f.size * f.progress / 100
                        }
                        TransferringFileInfo.State.CANCELLED -> {
                            b.remainingBytes -= f.size
                            ++b.cancelledCount
                        }
                        TransferringFileInfo.State.COMPLETED -> {
                            b.transferredBytes += f.size
                            ++b.completedCount
                        }
                        TransferringFileInfo.State.FAILED -> {
                            b.remainingBytes -= f.size
                            ++b.failedCount
                        }
                        TransferringFileInfo.State.UNKNOWN -> {}
                    }
                }

        val currentTime = System.currentTimeMillis()
        // No speed is known until a previous sample exists with transferred bytes above zero.
        // Until then, speed and time get the sentinel.
        if (lastStatsTime > 0 && lastTransferred > 0) {
            val dt = currentTime - lastStatsTime
            // Bytes per second. Multiplication by 1000 happens before integer division by dt, so
            // precision is kept. Example: 5000 bytes in 2000 ms gives 5000000 / 2000 =
            // 2500.
            var speed = if (dt != 0L) (b.transferredBytes - lastTransferred) * 1000 / dt else 0L
            // A zero speed reuses the last known speed, so a pause does not drop the estimate.
            if (speed == 0L) {
                speed = lastSpeed
            }
            lastSpeed = speed
            // The unit is seconds when speed is in bytes per second. With remaining 10000,
            // transferred 4000 and speed 2000, the estimate is 3.
            val rawEstimate = if (lastSpeed != 0L)
                (b.remainingBytes - b.transferredBytes) / lastSpeed
            else
                Int.MIN_VALUE.toLong()

            val smoothEstimate = smoothEstimate(rawEstimate)

            b.speed = lastSpeed
            b.remainingTime = smoothEstimate
        } else {
            b.speed = Int.MIN_VALUE.toLong()
            b.remainingTime = Int.MIN_VALUE.toLong()
        }

        lastStatsTime = currentTime
        lastTransferred = b.transferredBytes

        // A sentinel stored here makes the next smoothEstimate pass its input through.
        estimatedTime = b.remainingTime

        CloudLogger.logDebug(tag = this::class.java, force = true, message = {
            ("[WORKER]{NOTIF] calculateTransferStats return result")
        })
        return b
    }

    protected abstract fun updateNotifications()

    /**
     * Удаление нотификации
     */
    open fun clearNotifications() {
        CloudLogger.logDebug(tag = this::class.java, force = true, message = {
            ("notif: clearNotifications start")
        })
        transferState?.let {
            // Clearing also drops transferState and the estimate. lastStatsTime, lastTransferred
            // and lastSpeed keep their values.
            NotificationHelper.cancelNotification(context, it.notificationId)
            it.notificationId = -1
            transferState = null
            estimatedTime = Int.MIN_VALUE.toLong()
            CloudLogger.cLogD(tag = this::class.java, force = true, message = {
                ("notif: clearNotifications realCleaning")
            })
        }
        CloudLogger.cLogD(tag = this::class.java, force = true, message = {
            ("notif: clearNotifications stop")
        })
    }

    /**
     * Структура для информации процессов закачки и аплоада
     */
    class TransferStats {
        @JvmField
        var speed: Long = 0
        /**
         * Like speed, this holds Int.MIN_VALUE when calculateTransferStats could not derive a
         * value.
         */
        @JvmField
        var remainingTime: Long = 0
        @JvmField
        var transferringCount: Int = 0
        @JvmField
        var completedCount: Int = 0
        @JvmField
        var cancelledCount: Int = 0
        @JvmField
        var failedCount: Int = 0
        @JvmField
        var totalCount: Int = 0
        @JvmField
        var remainingBytes: Long = 0
        @JvmField
        var transferredBytes: Long = 0
        @JvmField
        var pathPrefix: String? = null
        @JvmField
        var name: String? = null
        @JvmField
        var hasErrors: Boolean = false

        @JvmField
        var initialized: Boolean = true

        /**
         * определяет были завершены все закачки или акплоады в папку
         */
        fun isAllDone(): Boolean {
            CloudLogger.logDebug(tag = this::class.java, force = true, message = {
                ("[WORKER] total = $totalCount")
            })
            CloudLogger.logDebug(tag = this::class.java, force = true, message = {
                ("[WORKER] cancelledCount = $cancelledCount")
            })
            CloudLogger.logDebug(tag = this::class.java, force = true, message = {
                ("[WORKER] failedCount = $failedCount")
            })
            CloudLogger.logDebug(tag = this::class.java, force = true, message = {
                ("[WORKER] completedCount = $completedCount")
            })
            // Files still transferring or in UNKNOWN count in totalCount only, so they keep this
            // false. An empty batch counts as done.
            return totalCount <= cancelledCount + failedCount + completedCount
        }

        /**
         * Объедиденение двух групп аплоада или закачки
         * @param b Объект для мержа
         */
        fun merge(b: TransferStats?) {
            // A null argument leaves this object unchanged.
            if (b == null)
                return

            // Only counters, totalCount and byte totals are summed; speed, time, path and name
            // stay those of this object.
            this.totalCount += b.totalCount
            this.transferringCount += b.transferringCount
            this.completedCount += b.completedCount
            this.cancelledCount += b.cancelledCount
            this.failedCount += b.failedCount
            this.remainingBytes += b.remainingBytes
            this.transferredBytes += b.transferredBytes
        }

    }

}

/*
 * Defines the stat subsystem's contract: setup with settings and a user id supplier, event
 * tracking, flushing and waiting for idle. The companion supplies a database descriptor and a
 * factory for named single-thread executors, and both serve as StatSettings defaults. StatSettings
 * carries the collaborators and timing values passed to initialize. TestSettings groups optional
 * replacement storage and sender objects.
 */
package com.vk.stat

import android.content.Context
import androidx.work.WorkManager
import com.vk.dto.common.id.UserId
import com.vk.stat.strategy.EventVersionStrategy
import app.stat.StatEvent
import app.stat.clock.Clock
import app.stat.pipeline.EventFilter
import app.stat.pipeline.EventGenerator
import app.stat.pipeline.Platform
import sender.DefaultEventSender
import social.auth.events.EventSender
import storage.DbInfo
import app.storage.EventStorage
import time.DefaultTimeProvider
import ru.pelraro.android_utils.time.TimeProvider
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

abstract class StatApi {

    abstract val timeProvider: TimeProvider
    abstract val filter: EventFilter

    abstract fun initialize(context: Context, settings: StatSettings, userIdProvider: () -> UserId)
    abstract fun setFilter(filter: EventFilter)
    abstract fun flush()
    abstract fun track(
        event: StatEvent,
        important: Boolean,
        saveState: Boolean,
        delayedTimestamp: Long?
    )
    abstract fun isRunning(): Boolean
    abstract fun awaitIdle(timeout: Long, unit: TimeUnit)

    /** The wall clock the stat events are stamped with. */
    open fun clock(): Clock = Clock()

    companion object {

        private fun newThread(name: String, runnable: Runnable): Thread {
            return Thread(runnable, name)
        }

        // Each call of the factory builds a new executor whose only thread carries the given name.
        private val SINGLE_THREAD_FACTORY: (String) -> ExecutorService = { name ->
            createSingleThreadExecutor(name)
        }

        // Shared descriptor returned by dbInfo and used as the default for StatSettings.dbInfo.
        private val DB_INFO = DbInfo("stat_events.db", 7)

        val singleThreadPoolFactory: (String) -> ExecutorService
            get() = SINGLE_THREAD_FACTORY

        val dbInfo: DbInfo get() = DB_INFO

        private fun createSingleThreadExecutor(name: String): ExecutorService {
            return Executors.newSingleThreadExecutor {
                newThread(name, it)
            }
        }

    }

    /**
     * Collaborators are fixed at construction. The timing values below have private setters, so
     * outside construction they change only through applyTestTimings.
     */
    class StatSettings constructor(
        val eventGenerator: EventGenerator,
        val platforms: List<Platform>,
        val dbInfo: DbInfo = Companion.dbInfo,
        val loggedInStateProvider: () -> Boolean = { false },
        val eventSender: EventSender = DefaultEventSender(),
        val timeProvider: TimeProvider = DefaultTimeProvider(),
        val singleThreadPoolFactory: (String) -> ExecutorService = StatApi.singleThreadPoolFactory,
        private val logOrFailProvider: ((Throwable) -> Unit)? = null,
        val obsoleteEventsStrategyProvider: () -> EventVersionStrategy = { EventVersionStrategy.strategy },
        val workManagerProvider: () -> WorkManager? = { null },
        val saveStateOnEachEvent: Boolean = false,
    ) {
        var samplingRate: Double = 0.0
            private set

        var maxAgeMillis: Long = TimeUnit.HOURS.toMillis(12)
            private set

        // 33 * 1000 gives 33,000 ms, which is 33 seconds.
        var flushIntervalMillis: Long = 33 * 1000L
            private set

        var retryDelayMillis: Long = TimeUnit.SECONDS.toMillis(120)
            private set

        var sendTimeoutMillis: Long = TimeUnit.SECONDS.toMillis(45)
            private set

        // Cuts the retry delay from 120 s and the send timeout from 45 s to 1 s each, and sets
        // samplingRate to 0.0. maxAgeMillis and flushIntervalMillis keep their values.
        fun applyTestTimings() {
            retryDelayMillis = TimeUnit.SECONDS.toMillis(1)
            sendTimeoutMillis = TimeUnit.SECONDS.toMillis(1)
            samplingRate = 0.0
        }
    }

    /**
     * Every field defaults to false or null, so TestSettings() with no arguments enables nothing.
     */
    data class TestSettings(
        val unitTestStats: Boolean = false,
        val unitTestUiTracking: Boolean = false,
        val testStorage: EventStorage? = null,
        val testEventSender: EventSender? = null
    )
}

package com.vk.stat

import android.content.Context
import android.util.Log
import app.stat.StatEvent
import app.stat.pipeline.EventData
import app.stat.pipeline.EventFilter
import app.stat.pipeline.EventState
import app.stat.pipeline.StatFilter
import com.vk.dto.common.id.UserId
import ru.pelraro.android_utils.time.TimeProvider
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * StatApi kept by StatProvider: events are turned into payloads on one worker thread, queued and
 * handed to the settings' event sender on flush (at once for important events).
 */
class StatImpl(private val logTag: String) : StatApi() {

    private lateinit var settings: StatSettings
    private lateinit var executor: ExecutorService
    private var userIdProvider: () -> UserId = { UserId.DEFAULT }
    private val state = EventState()
    private val pending = ArrayList<EventData>()

    @Volatile
    private var running = false

    override val timeProvider: TimeProvider get() = settings.timeProvider

    private var currentFilter: EventFilter = StatFilter()
    override val filter: EventFilter get() = currentFilter

    override fun initialize(context: Context, settings: StatSettings, userIdProvider: () -> UserId) {
        if (running) return
        this.settings = settings
        this.userIdProvider = userIdProvider
        executor = settings.singleThreadPoolFactory(logTag)
        running = true
    }

    override fun setFilter(filter: EventFilter) {
        currentFilter = filter
    }

    override fun flush() {
        if (!running) return
        executor.execute { send() }
    }

    override fun track(event: StatEvent, important: Boolean, saveState: Boolean, delayedTimestamp: Long?) {
        if (!running) return
        val time = delayedTimestamp ?: timeProvider.currentTimeMillis
        executor.execute {
            try {
                if (!filter.accepts(event, !settings.loggedInStateProvider())) return@execute
                settings.platforms.forEach {
                    val data = settings.eventGenerator.generate(time, event, state)
                    if (data.data.isNotEmpty()) pending.add(data.copy(platform = it))
                }
                if (important || event.isStoreImmediately || settings.saveStateOnEachEvent) send()
            } catch (e: Exception) {
                Log.w(logTag, "track failed", e)
            }
        }
    }

    override fun isRunning(): Boolean = running

    override fun awaitIdle(timeout: Long, unit: TimeUnit) {
        if (!running) return
        executor.submit {}.get(timeout, unit)
    }

    private fun send() {
        if (!filter.canSend() || pending.isEmpty()) return
        val batch = ArrayList(pending)
        pending.clear()
        batch.forEach {
            try {
                settings.eventSender.dispatch(it.platform.code, mapOf("data" to it.data))
            } catch (e: Exception) {
                Log.w(logTag, "send failed", e)
            }
        }
    }
}

/*
 * Buffers log calls until init supplies parameters, then routes each record through filters and
 * optional scrubbing into a coroutine channel drained by a queue that passes it to handlers.
 * Before initialization, records are appended under lock to an in-memory list. init installs
 * params, initializes handlers, appends filters and the scrubber, flips the volatile flag and
 * replays that list. The channel and queue are built lazily from params, so touching them before
 * init throws on the uninitialized property.
 */
package ru.pelraro.shared.cloud.logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.trySendBlocking
import app.log.filter.LogFilter2 as LogFilter
import app.logging.masking.LogScrubber
import app.logging.LogEvent
import app.logging.LogRecord2 as LogRecord
import app.logging.TaggedLogRecord
import ru.pelraro.shared.cloud.logger.filter.LogFilterAnswer
import ru.pelraro.shared.cloud.logger.record.LogLevel

class LoggerImpl(
    private val scope: CoroutineScope,
    private val isDebug: Boolean,
    private val onUndeliveredLog: (LogRecord) -> Unit,
    preInitBufferSize: Int = 256,
    debugHandler: LogHandler,
) : Logger2 {

    /**
     * Read on every log call without taking the lock. It is volatile so that a thread seeing true
     * also sees the params, filters and scrubber that init wrote before setting it.
     */
    @Volatile
    private var initialized = false
    private lateinit var params: LoggerImplParams

    /**
     * Set from params.masker in init; while null, records are sent unscrubbed.
     */
    private var deliveryHandler: LogScrubber? = null
    private val lock: Any = Any()
    /**
     * Holds pre-init records in call order; filled under lock and replayed by init.
     */
    private val preInitLog: ArrayList<LogRecord> = ArrayList(preInitBufferSize)
    /**
     * Empty until init, so both filter paths skip their loops before then.
     */
    private var filters: Array<LogFilter> = emptyArray()

    /**
     * Capacity and overflow policy come from params, and kotlinx invokes the lambda for each
     * record the channel cannot deliver.
     */
    private val channel: Channel<LogRecord> by lazy {
        Channel(params.logsBufferSize, params.onBufferOverflow) {
            onUndeliveredLog(it)
        }
    }
    /**
     * The debug handler is registered only when isDebug is true, params.handlers follow, and the
     * queue starts only after all of them are added. The first post-init createRecord call usually
     * triggers this.
     */
    private val queue: LogsAsyncCycleBufferedQueue by lazy {
        val queue = LogsAsyncCycleBufferedQueue(channel, scope, params.logbackBufferSize)
        if (isDebug) {
            queue.addHandler(debugHandler)
        }
        queue.addHandlers(params.handlers)
        queue.start()
        queue
    }

    /**
     * Asks each filter in order and stops at the first deny; with no filters the answer is PASS.
     */
    private fun filterMessage(message: String, tag: String, logLevel: LogLevel): LogFilterAnswer {
        for (i in filters.indices) {
            if (filters[i].filterMessage(message, tag, logLevel).isDeny) {
                return LogFilterAnswer.DENY
            }
        }
        return LogFilterAnswer.PASS
    }


    private fun logInternal(
        _message: String?,
        _tag: String?,
        additionalTags: Array<String>,
        logLevel: LogLevel,
        error: Throwable?,
    ) {
        // A null message or tag becomes null_LI.
        val message = _message ?: "null_LI"
        val tag = _tag ?: "null_LI"
        val logRecord: LogEvent = createRecord().fill(message, tag, logLevel, error)
        logRecord.addTags(additionalTags)
        // Before init the record is only buffered; filters and scrubbing run later, when init
        // replays it.
        if (!initialized) {
            synchronized(lock) {
                preInitLog.add(logRecord)
            }
            return
        }
        // Filters apply here whether or not isDebug is set. Tag and level are checked before the
        // message, and any deny ends the call without sending.
        run naiveLog@{
            if (filters.isNotEmpty()) {
                if (filterTag(tag, logLevel).isDeny) {
                    return@naiveLog
                }
            }
            if (filters.isNotEmpty()) {
                if (filterMessage(message, tag, logLevel).isDeny) {
                    return@naiveLog
                }
            }
            // Scrubbing runs only when isDebug is false and params supplied a masker, and it
            // happens before the record is handed to the channel.
            if (!isDebug) {
                deliveryHandler?.scrub(logRecord)
            }
            // If the channel is full and the policy is SUSPEND, trySendBlocking blocks the calling
            // thread until space frees. Any other failed trySend is not handled further here.
            val tryOffer = channel.trySend(logRecord)

            if (tryOffer.isFailure) {
                if (params.onBufferOverflow == BufferOverflow.SUSPEND) {
                    channel.trySendBlocking(logRecord)
                }
            }
        }
    }

    /**
     * After init, reuses a record waiting in the queue's eventChannelA if tryReceive yields one,
     * and otherwise allocates a new one. Before init the lazy queue is left untouched, since
     * building it needs params.
     */
    private fun createRecord(): LogEvent {
        if (!initialized) return LogEvent()
        else {
            queue.eventChannelA.tryReceive().getOrNull()?.let { return it }
        }
        return LogEvent()
    }

    /**
     * Same pattern as createRecord, drawing from eventChannelB for key-value records.
     */
    private fun createPropertyRecord(): TaggedLogRecord {
        if (!initialized) return TaggedLogRecord()
        else {
            queue.eventChannelB.tryReceive().getOrNull()?.let { return it }
        }
        return TaggedLogRecord()
    }

    private fun logLazy(messageLazy: () -> String, _tag: String?, logLevel: LogLevel) {
        val tag = _tag ?: "null_LI"
        // Before init the message lambda runs at once under lock. Its cost is paid even if filters
        // later deny the record during replay.
        if (!initialized) {
            synchronized(lock) {
                val record =
                    createRecord().fill(messageLazy() ?: "null_LI", tag, logLevel, null)
                preInitLog.add(record)
            }
            return
        }
        var filtered = false
        // Unlike logInternal, this path consults filters only when isDebug is false.
        if (!isDebug && filters.isNotEmpty()) {
            if (filterTag(tag, logLevel).isDeny) {
                filtered = true
            }
        }
        // A denied tag skips building the message
        if (filtered) return
        val message = messageLazy() ?: "null_LI"
        if (!isDebug && filters.isNotEmpty()) {
            if (filterMessage(message, tag, logLevel).isDeny) {
                filtered = true
            }
        }
        if (!filtered) {
            val logRecord: LogEvent = createRecord().fill(message, tag, logLevel, null)
            if (!isDebug) {
                deliveryHandler?.scrub(logRecord)
            }
            val tryOffer = channel.trySend(logRecord)
            // Without SUSPEND, a failed send hands the record to onUndeliveredLog.
            if (tryOffer.isFailure) {
                if (params.onBufferOverflow == BufferOverflow.SUSPEND) {
                    channel.trySendBlocking(logRecord)
                } else {
                    onUndeliveredLog(logRecord)
                }
            }
        }
    }
    private fun logProperty(_tag: String?, additionalTags: Array<String>, _key: String?, _value: String?, isProperty: Boolean) {
        // Null and empty inputs both become null_LI, so key "" and key null produce the same
        // record.
        val tag = _tag.orEmpty().ifEmpty { "null_LI" }
        val key = _key.orEmpty().ifEmpty { "null_LI" }
        val value = _value.orEmpty().ifEmpty { "null_LI" }

        val logRecord: TaggedLogRecord = createPropertyRecord().apply {
            setKeyValue(tag = tag, key = key, value = value)
            this.addTags(additionalTags)
            this.setProperty(isProperty)
        }
        // Key-value records skip filters and scrubbing, both before and after init.
        if (!initialized) {
            synchronized(lock) {
                preInitLog.add(logRecord)
            }
            return
        }
        val result = channel.trySend(logRecord)
        when {
            // SUSPEND blocks the caller in trySendBlocking; other policies report the record
            // through onUndeliveredLog.
            result.isFailure -> when (params.onBufferOverflow) {
                BufferOverflow.SUSPEND -> channel.trySendBlocking(logRecord)
                else -> onUndeliveredLog(logRecord)
            }
        }
    }

    /**
     * Same first-deny loop as filterMessage, but it calls filterLevel with only the tag and level,
     * so it can run before the message is built.
     */
    private fun filterTag(tag: String, logLevel: LogLevel): LogFilterAnswer {
        for (i in filters.indices) {
            if (filters[i].filterLevel(tag, logLevel).isDeny) {
                return LogFilterAnswer.DENY
            }
        }
        return LogFilterAnswer.PASS
    }

    override fun debugLazy(messageLazy: () -> String, tag: String?) {
        this.logLazy(messageLazy, tag, LogLevel.VERBOSE)
    }

    override fun errorWithException(message: String?, tag: String?, exception: Throwable?) {
        this.logInternal(message, tag, emptyArray(), LogLevel.WARN, exception)
    }

    override fun infoLazy(messageLazy: () -> String, tag: String?) {
        this.logLazy(messageLazy, tag, LogLevel.DEBUG)
    }

    override fun warnWithException(message: String?, tag: String?, exception: Throwable?) {
        this.logInternal(message, tag, emptyArray(), LogLevel.ERROR, exception)
    }

    override fun logMessage(message: String?, tag: String?) {
        this.logInternal(message, tag, emptyArray(), LogLevel.INFO, null)
    }

    override fun logKeyValue(tag: String?, key: String?, value: String?) {
        this.logProperty(tag, emptyArray(), key, value, isProperty = false)
    }

    override fun logKeyProperty(tag: String?, key: String?, value: String?) {
        this.logProperty(tag, emptyArray(), key, value, isProperty = true)
    }

    /**
     * Touches the lazy queue, so it requires init to have run; the handler joins those registered
     * when the queue was built.
     */
    public fun addHandler(handler: LogHandler) {
        queue.addHandler(handler)
    }

    /**
     * A second call returns at once without touching params, filters or the buffer. The function
     * suspends only while replaying key-value records.
     */
    internal suspend fun init(params: LoggerImplParams) {
        if (initialized) {
            return
        }
        this.params = params
        params.handlers.forEach { handler ->
            handler.init()
        }

        // Keeps the existing filters first and appends params.filters. With 2 existing and 3 new,
        // indices 0..1 copy the old filters and 2..4 take params.filters[index - 2].
        filters = Array(filters.size + params.filters.size) { index ->
            if (index > filters.lastIndex) params.filters[index - filters.size] else filters[index]
        }
        this.deliveryHandler = params.masker
        // The flag flips before replay, so each replayed logInternal call takes the post-init path
        // instead of buffering the record again.
        initialized = true

        // Buffered LogEvents are rebuilt through logInternal, so filters and scrubbing apply to
        // them now. TaggedLogRecords go to the channel unchanged through suspending send.
        preInitLog.forEach { value ->
            when(value) {
                is LogEvent -> logInternal(value.message, value.tag, value.tags.toTypedArray(), value.level, value.throwable)
                is TaggedLogRecord -> channel.send(value)
            }
        }
    }

    fun shutdown() {
        TODO("Пока хз че тут делать будем")
    }
}

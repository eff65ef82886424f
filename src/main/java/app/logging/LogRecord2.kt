package app.logging

import ru.pelraro.shared.cloud.logger.record.LogLevel

/**
 * One record on its way to the log handlers. Records are pooled and refilled, so their fields
 * are set by the fill methods of the subclasses rather than by a constructor.
 */
abstract class LogRecord2 {

    /** Wall-clock time of the last fill, in milliseconds. */
    var timestamp: Long = 0L
        protected set

    var tag: String = ""
        protected set

    var level: LogLevel = LogLevel.VERBOSE
        protected set

    /** Tags given beside [tag]. */
    val tags: MutableList<String> = ArrayList()

    val args: List<String> get() = tags

    val loggerName: String get() = tag

    fun addTags(additionalTags: Array<String>) {
        tags.addAll(additionalTags)
    }

    protected fun stamp(tag: String, level: LogLevel) {
        timestamp = System.currentTimeMillis()
        this.tag = tag
        this.level = level
        tags.clear()
    }
}

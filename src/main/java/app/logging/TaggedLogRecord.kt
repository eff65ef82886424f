package app.logging

import android.os.Process
import ru.pelraro.shared.cloud.logger.record.LogLevel

/**
 * A key/value record: a one-off value, or a property that stays set.
 */
class TaggedLogRecord : LogRecord2() {

    var key: String = ""
        private set

    var value: String = ""
        private set

    var isProperty: Boolean = false
        private set

    val isCounter: Boolean get() = isProperty

    var threadName: String = ""
        private set

    val processId: Int get() = Process.myPid()

    fun setKeyValue(tag: String, key: String, value: String) {
        stamp(tag, LogLevel.INFO)
        this.key = key
        this.value = value
        threadName = Thread.currentThread().name
    }

    fun setProperty(isProperty: Boolean) {
        this.isProperty = isProperty
    }
}

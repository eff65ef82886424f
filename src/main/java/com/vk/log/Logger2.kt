package com.vk.log

import android.util.Log
import com.vk.log.internal.target.LogTarget
import com.vk.log.internal.target.LogcatLogTarget

/**
 * The library's log: each line goes to [target], which [setTarget] replaces; until then lines go
 * to logcat.
 */
object Logger2 {

    enum class LogType(private val priority: Int) {
        v(Log.VERBOSE), d(Log.DEBUG), i(Log.INFO), w(Log.WARN), e(Log.ERROR);

        fun androidPriority(): Int = priority
    }

    private const val DEFAULT_TAG = "VkLog"

    @Volatile
    private var target: LogTarget = LogcatLogTarget()

    fun setTarget(target: LogTarget) {
        this.target.close()
        this.target = target
    }

    fun write(type: LogType, tag: String?, msg: String?, throwable: Throwable? = null) {
        if (throwable == null) target.write(type, tag ?: DEFAULT_TAG, msg) else target.writeWithThrowable(type, tag ?: DEFAULT_TAG, msg, throwable)
    }

    fun log(msg: String?) = write(LogType.d, null, msg)

    fun log(tag: String, msg: String?) = write(LogType.d, tag, msg)

    fun log(tag: String, message: () -> String) = write(LogType.d, tag, message())

    fun logMessage(msg: String?) = write(LogType.i, null, msg)

    fun logLazy(message: () -> String) = write(LogType.d, null, message())

    fun warn(tag: String, msg: String?) = write(LogType.w, tag, msg)

    fun warn(tag: String, message: () -> String) = write(LogType.w, tag, message())

    fun error(msg: String?) = write(LogType.e, null, msg)

    fun error(tag: String, error: Throwable?, message: () -> String) = write(LogType.e, tag, message(), error)

    fun logError(throwable: Throwable, msg: String? = null) = write(LogType.e, null, msg, throwable)

    fun logException(throwable: Throwable) = write(LogType.e, null, null, throwable)
}

package com.vk.log

import com.vk.log.internal.target.LogTarget
import com.vk.log.internal.target.LogcatLogTarget

/** Levels, output choice and short forms over [Logger2]. */
object Logger {

    enum class LogLevel { NONE, VERBOSE, DEBUG, WARNING, ERROR }

    /** The level a remote config sets for a component. */
    enum class LogType {
        NONE, VERBOSE, DEBUG, WARNING, ERROR;

        companion object {
            fun fromValue(value: String): LogType = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE
        }
    }

    /** A component named in the remote config. */
    data class RemoteLogType(val value: String) {
        companion object {
            fun fromValue(value: String): RemoteLogType? = value.trim().takeIf { it.isNotEmpty() }?.let(::RemoteLogType)
        }
    }

    @Volatile
    private var initialized = false

    fun isInitialized(): Boolean = initialized

    /** Logcat and console targets write to logcat; with neither, lines are dropped. */
    fun setOutputTargets(targets: List<LoggerOutputTarget>) {
        initialized = true
        val toLogcat = LoggerOutputTarget.contains(targets, LoggerOutputTarget.LOGCAT) ||
            LoggerOutputTarget.contains(targets, LoggerOutputTarget.CONSOLE)
        Logger2.setTarget(if (toLogcat) LogcatLogTarget() else object : LogTarget() {
            override fun write(type: Logger2.LogType, tag: String?, msg: String?, sync: Boolean) = Unit
        })
    }

    fun warning(msg: String?) = Logger2.write(Logger2.LogType.w, null, msg)

    fun errorLazy(error: () -> Throwable) = Logger2.write(Logger2.LogType.e, null, null, error())
}

package com.vk.log

import com.vk.log.settings.LoggerSettings

/** The log as the superapp kit starts and uses it; lines go through [Logger2]. */
object Log2 {

    /** Told where logs were written and whether an archive of them was made. */
    interface Callback {
        fun onLogFile(path: String)
        fun onArchiveResult(path: String, isSuccess: Boolean)
    }

    @Volatile
    private var settings: LoggerSettings? = null
    private var callback: Callback? = null

    fun start(settings: LoggerSettings, callback: Callback?) {
        this.settings = settings
        this.callback = callback
    }

    fun isStarted(): Boolean = settings != null

    fun setOutputTargets(targets: List<LoggerOutputTarget>) = Logger.setOutputTargets(targets)

    fun verbose(msg: String?) = Logger2.write(Logger2.LogType.v, null, msg)
    fun verbose(throwable: Throwable, msg: String?) = Logger2.write(Logger2.LogType.v, null, msg, throwable)
    fun debug(msg: String?) = Logger2.write(Logger2.LogType.d, null, msg)
    fun debug(throwable: Throwable, msg: String?) = Logger2.write(Logger2.LogType.d, null, msg, throwable)
    fun warning(msg: String?) = Logger2.write(Logger2.LogType.w, null, msg)
    fun warning(throwable: Throwable, msg: String?) = Logger2.write(Logger2.LogType.w, null, msg, throwable)
    fun error(msg: String?) = Logger2.write(Logger2.LogType.e, null, msg)
    fun error(throwable: Throwable, msg: String?) = Logger2.write(Logger2.LogType.e, null, msg, throwable)
}

/*
 * Defines the base of a log destination: subclasses implement write and may override close, which
 * does nothing by default.
 */
package com.vk.log.internal.target

import com.vk.log.Logger2

abstract class LogTarget {
    abstract fun write(type: Logger2.LogType, tag: String?, msg: String?, sync: Boolean = false)

    open fun writeWithThrowable(type: Logger2.LogType, tag: String?, msg: String?, tr: Throwable?, sync: Boolean = false) {
        // A newline joins message and trace only when msg is non-null; both null yields an empty
        // string.
        write(type, tag, buildString {
            append(msg ?: "")
            append(msg?.let { "\n" } ?: "")
            append(tr?.stackTraceToString() ?: "")
        }, sync)
    }

    open fun close() {

    }
}

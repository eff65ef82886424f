/*
 * Receives log output per level, each call carrying a fingerprint, message and tag. putProperty
 * defaults to doing nothing, so implementations may ignore properties, while the other methods
 * must be implemented.
 */
package vk.team.cloud.logger

import log.filter.LogFilter

interface LogDelegate {

    val logFilter: LogFilter

    fun putProperty(key: String, property: String) = Unit

    fun putValue(key: String, value: String)

    fun error(fingerPrint: Int, message: String, tag: String, throwable: Throwable?)

    fun debug(fingerPrint: Int, message: String, tag: String)

    fun info(fingerPrint: Int, message: String, tag: String)

    fun trace(fingerPrint: Int, message: String, tag: String)

    fun warn(fingerPrint: Int, message: String, tag: String, throwable: Throwable?)

}

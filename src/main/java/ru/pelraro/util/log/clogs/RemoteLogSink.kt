/*
 * Receives log lines, tagged throwables, and named property and key values.
 */
package ru.pelraro.util.log.clogs

interface RemoteLogSink {
    fun log(message: String)

    fun report(throwable: Throwable, tag: String)

    fun setProperty(key: String, value: String)

    fun setKey(key: String, value: String)
}

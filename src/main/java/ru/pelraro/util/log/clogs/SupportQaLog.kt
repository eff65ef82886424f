/*
 * Writes each message at info level to both the ForSupport and ForQa logs, in that order.
 */
package ru.pelraro.util.log.clogs

import ru.pelraro.util.log.Log

object SupportQaLog {

    private val supportLog = Log.getLog("ForSupport")
    private val qaLog = Log.getLog("ForQa")

    fun log(message: String) {
        supportLog.i(message)
        qaLog.i(message)
    }
}

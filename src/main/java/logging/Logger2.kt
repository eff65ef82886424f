/*
 * Logging contract with error, analytic event, debug and info channels.
 */
package logging

interface Logger2 {
    fun logError(tag: String, throwable: Throwable, techAnalyticParams: Map<String, String>)
    fun logEvent(name: String, params: Map<String, String>)
    fun d(tag: String, msg: String)
    fun i(tag: String, msg: String)
}

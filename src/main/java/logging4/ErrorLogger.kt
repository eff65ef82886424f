/*
 * Logging contract taking a throwable and a lazily built message at four severity levels.
 */
package logging4

interface ErrorLogger {
    fun logError(throwable: Throwable, message: () -> String)
    fun logWarning(throwable: Throwable, message: () -> String)
    fun logInfo(throwable: Throwable, message: () -> String)
    fun logDebug(throwable: Throwable, message: () -> String)
}

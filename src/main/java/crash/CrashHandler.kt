package crash

import com.vk.log.Log2

/**
 * The superapp kit's default uncaught-exception handler: it logs the crash with the process name and
 * hands it on to the handler that was the default when this one was built, so the process ends as
 * before.
 */
class CrashHandler(private val processName: Lazy<String>) : Thread.UncaughtExceptionHandler {

    private val previousHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        // A failure while logging must not keep the crash from reaching the previous handler.
        runCatching { Log2.error(e, "Uncaught exception in process ${processName.value}, thread ${t.name}") }
        previousHandler?.uncaughtException(t, e)
    }
}

package useridprovider

import android.util.Log
import ru.pelraro.util.log.Logger

/** Logger that writes to logcat under its tag. */
class LogcatLogger(private val tag: String = "Omicron") : Logger {

    override fun createLogger(tag: String): Logger = LogcatLogger(tag)

    override fun verbose(message: String, throwable: Throwable?) {
        Log.v(tag, message, throwable)
    }

    override fun debug(message: String, throwable: Throwable?) {
        Log.d(tag, message, throwable)
    }

    override fun info(message: String, throwable: Throwable?) {
        Log.i(tag, message, throwable)
    }

    override fun warn(message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    override fun error(message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}

package logs

import android.util.Log
import logging.LogReceiver

/** Process-wide log receiver of the auth SDK, set from its config at start. */
object Logger2 {
    @Volatile
    private var receiver: LogReceiver? = null

    fun setReceiver(receiver: LogReceiver) {
        this.receiver = receiver
    }

    fun d(tag: String, error: Throwable) {
        Log.d(tag, error.message.orEmpty(), error)
    }

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, error: Throwable) {
        Log.e(tag, error.message.orEmpty(), error)
    }

    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun warn(tag: String, message: String) = w(tag, message)

    /** An analytics-style event with one value, written to the log under the event's name. */
    fun logEvent(name: String, value: String) {
        Log.i(name, value)
    }
}

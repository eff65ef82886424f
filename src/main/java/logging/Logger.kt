package logging

import android.util.Log

/** Static logging into logcat; a source object's class name serves as the tag. */
object Logger {

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun d(tag: String, message: String, error: Throwable?) {
        Log.d(tag, message, error)
    }

    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any?) {
        Log.d(tag, String.format(format, *args))
    }

    @JvmStatic
    fun i(tag: String, error: Throwable?, format: String, vararg args: Any?) {
        Log.i(tag, String.format(format, *args), error)
    }

    @JvmStatic
    fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String, error: Throwable? = null) {
        Log.e(tag, message, error)
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun debug(source: Any, message: String) {
        Log.d(tagOf(source), message)
    }

    @JvmStatic
    fun info(source: Any, message: String) {
        Log.i(tagOf(source), message)
    }

    @JvmStatic
    fun error(error: Throwable) {
        Log.e(TAG, error.message.orEmpty(), error)
    }

    @JvmStatic
    fun logException(error: Throwable) = error(error)

    @JvmStatic
    fun logError(message: String, error: Throwable) {
        Log.e(TAG, message, error)
    }

    @JvmStatic
    fun logError(tag: String, message: String, error: Throwable) {
        Log.e(tag, message, error)
    }

    private fun tagOf(source: Any): String = source.javaClass.simpleName.ifEmpty { TAG }

    private const val TAG = "Logger"
}

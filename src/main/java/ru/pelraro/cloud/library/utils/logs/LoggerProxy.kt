/*
 * A singleton that forwards log and logException to a replaceable Logger2, discarding everything
 * until setDelegate installs one.
 */
package ru.pelraro.cloud.library.utils.logs

object LoggerProxy : Logger2 {
    private var delegate: Logger2 = object : Logger2 {}

    override fun log(source: Any, message: String) {
        delegate.log(source, message)
    }

    override fun logException(e: Exception) {
        delegate.logException(e)
    }

    fun setDelegate(f: Logger2){
        delegate = f
    }
}

/*
 * Sends log calls to Firebase Crashlytics, but only those that pass the injected filter. Error and
 * warn also record a non-null throwable as a non-fatal exception, while debug, info and trace only
 * add the message to the Crashlytics log. putProperty and putValue set custom keys directly and
 * skip the filter.
 */
package app.logging4

import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import log.filter.LogFilter
import vk.team.cloud.logger.LogDelegate

class CrashlyticsLogDelegate(
    override val logFilter: LogFilter
) : LogDelegate {
    override fun error(fingerPrint: Int, message: String, tag: String, throwable: Throwable?) {
        // The filter gets the level, fingerprint, tag and message; when it rejects the call
        // nothing reaches Crashlytics, not even the throwable.
        if (logFilter.isAllowed(vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel.ERROR, fingerPrint, tag, message))
            Firebase.crashlytics.run {
                log(message)
                // The message is logged first, and the exception is recorded only when one was
                // passed.
                throwable?.let { recordException(it) }
            }
    }

    override fun debug(fingerPrint: Int, message: String, tag: String) {
        if (logFilter.isAllowed(vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel.DEBUG, fingerPrint, tag, message))
            Firebase.crashlytics.log(message)
    }

    override fun info(fingerPrint: Int, message: String, tag: String) {
        if (logFilter.isAllowed(vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel.INFO, fingerPrint, tag, message))
            Firebase.crashlytics.log(message)
    }

    override fun trace(fingerPrint: Int, message: String, tag: String) {
        if (logFilter.isAllowed(vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel.TRACE, fingerPrint, tag, message))
            Firebase.crashlytics.log(message)
    }

    override fun warn(fingerPrint: Int, message: String, tag: String, throwable: Throwable?) {
        if (logFilter.isAllowed(vk.team.cloud.logger.logpreprocessing.filterpolicy.LogLevel.WARN, fingerPrint, tag, message))
            Firebase.crashlytics.run {
                log(message)
                throwable?.let { recordException(it) }
            }
    }

    /**
     * There is no filter check here, and a later call with the same key overwrites the earlier
     * value; putValue behaves the same way.
     */
    override fun putProperty(key: String, property: String) {
        Firebase.crashlytics.setCustomKey(key, property)
    }

    override fun putValue(key: String, value: String) {
        Firebase.crashlytics.setCustomKey(key, value)
    }
}

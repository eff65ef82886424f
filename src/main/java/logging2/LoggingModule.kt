/*
 * Turns LoggingDependencies into ConfigDependencies; the object returned is the freshly built
 * LoggingComponent itself.
 */
package logging2

import app.provider2.ConfigDependencies

internal object LoggingModule {
    @JvmStatic
    fun createLogger(welritecLoggingDependencies: LoggingDependencies): ConfigDependencies =
        LoggingComponent.create(welritecLoggingDependencies)
}

/*
 * Contract a host implements to supply a logger and an optional logger factory.
 */
package logging2

import app.logging2.Loggable
import app.logging2.LoggerFactory

/**
 * Dependencies for logging
 */
interface LoggingDependencies {

    val logger: Loggable

    val loggerConfig: LoggerFactory?
}

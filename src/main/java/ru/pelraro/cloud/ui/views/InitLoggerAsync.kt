/*
 * Sets up the DBL logger, passing the application to initLogger.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.utils.logstodb.DBL

internal suspend fun initLoggerAsync(application: CloudBaseApplication) {
    DBL.initLogger(application)
}

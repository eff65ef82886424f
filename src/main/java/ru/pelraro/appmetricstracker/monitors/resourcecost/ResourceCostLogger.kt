package ru.pelraro.appmetricstracker.monitors.resourcecost

import ru.pelraro.appmetricstracker.api.config.AppLogger

/** The resource cost monitor's failures, written through the tracker's logging config. */
internal class ResourceCostLogger(private val logging: AppLogger) {
    fun d(error: Throwable, message: String) {
        logging.logError(error, message)
    }
}

package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.data.dbs.radar.RadarEventsDb

/**
 * Initialises the radar events database.
 */
internal suspend fun initRadarEventsDbStep(application: CloudBaseApplication) {
    // Only the application is passed; this step needs no entry point.
    RadarEventsDb.init(application)
}

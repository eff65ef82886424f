package ru.pelraro.synolio.services.analytics

import ru.pelraro.synolio.analytics.SynolioSessionInfoTracker
import ru.pelraro.synolio.analytics.SessionInfoTracker

/**
 * Hands out the shared SynolioSessionInfoTracker instance on every read.
 */
object SessionTrackerServiceImpl : SessionTrackerService {

    override val sessionInfoTracker: SessionInfoTracker?
        get() = SynolioSessionInfoTracker.instance

}

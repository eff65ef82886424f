package cleanup.analytics

import app.analytics6.CleanupRadarParams

/**
 * Builds [CleanupRadarParams] from the radar tool and scope names: the tool is sent as the radar
 * type ([CleanupRadarParams.t]), the scope as its ids ([CleanupRadarParams.i]).
 */
fun CleanupRadarParams(tool: String, scope: String): CleanupRadarParams =
    CleanupRadarParams(t = tool, i = scope)

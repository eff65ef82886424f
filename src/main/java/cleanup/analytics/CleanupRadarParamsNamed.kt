package cleanup.analytics

import app.analytics6.CleanupRadarParams

/**
 * Builds [CleanupRadarParams] from the radar tool and scope names. Nothing reads the scrambled
 * fields, so the names are accepted and the fields take their neutral values.
 */
@Suppress("UNUSED_PARAMETER")
fun CleanupRadarParams(tool: String, scope: String): CleanupRadarParams =
    CleanupRadarParams(t = "", i = "")

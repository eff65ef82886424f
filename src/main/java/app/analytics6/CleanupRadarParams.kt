/*
 * Immutable pair of two strings, handed to AnalyticsSender2.track, which ignores them by default.
 */
package app.analytics6

data class CleanupRadarParams(
    val t: String,
    val i: String,
)

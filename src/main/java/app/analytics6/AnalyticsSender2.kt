/*
 * Analytics sink contract; the default track ignores radarParams and only delegates name and
 * params to send.
 */
package app.analytics6

interface AnalyticsSender2 {
    fun send(
        name: String,
        params: Map<String, String>,
    )

    fun track(
        name: String,
        params: Map<String, String>,
        radarParams: CleanupRadarParams,
    ) : Unit = send(name, params)
}

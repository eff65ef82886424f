/*
 * Analytics event holding an album's open duration in milliseconds and grid column count.
 */
package app.analytics.events2

import app.account.model.NavigationAction

internal data class AlbumOpenTimeEvent(
    val snapshotType: NavigationAction,
    val durationMs: Long,
    val columnsCount: Int,
) : AnalyticsEvent2

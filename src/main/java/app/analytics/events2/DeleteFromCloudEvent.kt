/*
 * Analytics event recording a cloud deletion's file count and snapshot context.
 */
package app.analytics.events2

import ru.pelraro.cloud.mediafile.integration.SnapshotContext

data class DeleteFromCloudEvent(
    val files: Int,
    val snapshotContext: SnapshotContext,
) : AnalyticsEvent2

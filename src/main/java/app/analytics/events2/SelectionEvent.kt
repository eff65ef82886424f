/*
 * Analytics event recording a file-grid selection action, how many files it covered, and its
 * snapshot context.
 */
package app.analytics.events2

import ru.pelraro.cloud.mediafile.analytics.FileGridAction
import ru.pelraro.cloud.mediafile.integration.SnapshotContext

data class SelectionEvent(
    val actionType: FileGridAction,
    val files: Int,
    val snapshotContext: SnapshotContext,
) : AnalyticsEvent2

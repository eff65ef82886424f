package team.vk.cloud.duplicates.impl.api

import androidx.fragment.app.FragmentActivity
import collections.ReadOnlyList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import app.account.model.AccountEvent

/**
 * Viewer integration: events arrive as a flow, and opening can target a list at a position.
 */
interface DuplicatesViewerDependencies {
    val viewerEvents: Flow<AccountEvent>

    /**
     * Photo-opened events of the viewer, which the screen counts. The image viewer publishes no
     * such event, so the flow is empty.
     */
    val cloudEvents: Flow<CloudEvent>
        get() = emptyFlow()
    fun openViewer(activity: FragmentActivity, nodeId: String)
    /**
     * Suspends, so callers must launch it from a coroutine; the group id may be null.
     */
    suspend fun openViewerAt(
        activity: FragmentActivity,
        nodeIds: ReadOnlyList<String>,
        position: Int,
        duplicatesGroupId: String?,
    )
}

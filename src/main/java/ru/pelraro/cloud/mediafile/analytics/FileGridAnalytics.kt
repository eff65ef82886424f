/*
 * Turns grid interactions into analytics events and hands each one to the subclass's dispatch, the
 * class's only abstract member. Selection events carry the file count and the snapshot context,
 * while the screen, item-count and open-time events carry only their own values.
 */
package ru.pelraro.cloud.mediafile.analytics

import app.analytics.events2.AlbumOpenTimeEvent
import app.analytics.events2.AnalyticsEvent2
import app.analytics.events2.DeleteFromCloudEvent
import app.analytics.events2.ItemsCountEvent
import app.analytics.events2.NotInSelectionEvent
import app.analytics.events2.RequireSelectionEvent
import app.analytics.events2.SelectionEvent
import app.account.model.NavigationAction
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.BottomBar
import ru.pelraro.cloud.mediafile.ui.dialogs.ActionMore

abstract class FileGridAnalytics {

    fun actionMore(subAction: ActionMore.SubAction, files: Int, snapshotContext: SnapshotContext) {
        dispatch(
            SelectionEvent(
                actionType = FileGridAction.ActionMore(subAction),
                files = files,
                snapshotContext = snapshotContext,
            )
        )
    }

    fun bottomBar(action: BottomBar.Action, files: Int, snapshotContext: SnapshotContext, data: Any? = null) {
        // For LIKE with non-null data, data must be a Boolean that says whether the files are
        // being added to favourites. In that case a Favourite event is sent first and then the
        // BottomBar event, so one tap gives two events. Any other action, or null data, gives only
        // the BottomBar event.
        if (action == BottomBar.Action.LIKE && data != null) {
            dispatch(
                SelectionEvent(
                    actionType = FileGridAction.Favourite(data as Boolean),
                    files = files,
                    snapshotContext = snapshotContext,
                )
            )
        }

        dispatch(
            SelectionEvent(
                actionType = FileGridAction.BottomBar(action),
                files = files,
                snapshotContext = snapshotContext,
            )
        )
    }

    /**
     * Sends the count as a DeleteFromCloudEvent.
     */
    fun fileCount(files: Int, snapshotContext: SnapshotContext) {
        dispatch(
            DeleteFromCloudEvent(
                files = files,
                snapshotContext = snapshotContext,
            )
        )
    }

    /**
     * Sends a NotInSelectionEvent, while screenOpened sends a RequireSelectionEvent for the same
     * kind of screen string.
     */
    fun screen(context: String) {
        dispatch(
            NotInSelectionEvent(
                screen = context
            )
        )
    }

    fun itemsCount(items: Int) {
        dispatch(ItemsCountEvent(items))
    }

    fun snapshotLoaded(snapshotType: NavigationAction, durationMs: Long, columnsCount: Int) {
        dispatch(
            AlbumOpenTimeEvent(
                snapshotType = snapshotType,
                durationMs = durationMs,
                columnsCount = columnsCount
            )
        )
    }

    fun screenOpened(context: String) {
        dispatch(
            RequireSelectionEvent(
                screen = context
            )
        )
    }

    /**
     * Subclasses decide where events go. Every public method above calls this once per event,
     * directly from the caller.
     */
    protected abstract fun dispatch(event: AnalyticsEvent2)
}

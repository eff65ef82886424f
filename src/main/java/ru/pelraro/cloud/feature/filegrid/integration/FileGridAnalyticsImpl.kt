/*
 * Turns grid analytics events into reporting packets. dispatch picks a handler for each event
 * type. Each tracker builds a map of string parameters and reports it twice: once as a plain text
 * packet and once as a named event. The delete, quick selection and toolbar trackers also attach a
 * RadarVisitor block that sets a type and an id on the named packet. Selection-mode violations are
 * reported as packets carrying an IllegalStateException rather than as named events, and the
 * extension helpers map snapshot contexts, navigation actions and grid actions to the fixed
 * strings sent as parameter values.
 */
package ru.pelraro.cloud.feature.filegrid.integration

import app.analytics.events2.AlbumOpenTimeEvent
import app.analytics.events2.AnalyticsEvent2
import app.analytics.events2.DeleteFromCloudEvent
import app.analytics.events2.ItemsCountEvent
import app.analytics.events2.NotInSelectionEvent
import app.analytics.events2.RequireSelectionEvent
import app.analytics.events2.SelectionEvent
import app.account.model.NavigationAction
import ru.pelraro.cloud.mediafile.analytics.FileGridAction
import ru.pelraro.cloud.mediafile.analytics.FileGridAnalytics
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.BottomBar
import ru.pelraro.cloud.mediafile.ui.dialogs.ActionMore
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.packets.specifyAs
import ru.pelraro.cloud.reporting.packets.withText
import ru.pelraro.cloud.reporting.packets.withThrowable
import ru.pelraro.cloud.reporting.reportPacket

internal class FileGridAnalyticsImpl: FileGridAnalytics() {

    override fun dispatch(event: AnalyticsEvent2) = when (event) {
        is SelectionEvent -> {
            val actionName = event.actionType.toActionName()
            // Actions that map to "skipped" send no event: unmatched grid actions, sub-actions or
            // bottom bar actions. A Favourite add, by contrast, is tracked as "add_favourite".
            if (actionName != "skipped") {
                trackToolbarAction(actionName, event.files, event.snapshotContext)
            }
            // Gives this branch a Unit value when the if is not taken, so the expression-bodied
            // dispatch has a result on every path.
            Unit
        }
        is ItemsCountEvent -> {
            trackQuickSelection(event.itemsCount)
        }
        is NotInSelectionEvent -> {
            // Reported as a throwable packet, not as a named event, so it arrives as an error
            // whose message names the event's source.
            withThrowable(
                IllegalStateException(
                    "Exactly not in selection mode in ${event.source}"
                )
            ).reportPacket()
        }
        is RequireSelectionEvent -> {
            withThrowable(
                IllegalStateException(
                    "Require selection mode in ${event.source}"
                )
            ).reportPacket()
        }
        is AlbumOpenTimeEvent -> {
            trackAlbumOpenTime(event)
        }
        is DeleteFromCloudEvent -> {
            trackDeleteFile(event)
        }
    }

    private fun trackAlbumOpenTime(event: AlbumOpenTimeEvent) {
        val params = mapOf(
            "time_ms" to event.durationMs.toString(),
            "album_type" to (event.snapshotType.toAlbumType() ?: "undefined"),
            "columns_count" to event.columnsCount.toString()
        )
        withText("Event album_open_time params: $params").reportPacket()
        namedWithParams(
            "album_open_time",
            params
        ).reportPacket()
    }

    private fun trackDeleteFile(event: DeleteFromCloudEvent) {
        // Only album contexts yield a place, so deletions elsewhere, such as in the gallery or a
        // weblink album, send no event at all.
        val place = event.snapshotContext.toPlace() ?: return
        val params = mapOf(
            "files" to "${event.files}",
            "count" to "${event.files}",
            "place" to place,
            "album_category" to event.snapshotContext.toAlbumCategory(),
            "album_type" to event.snapshotContext.toAlbumKind()
        )
        val eventName = "event_main_function_delete_file"
        withText("Event $eventName params: $params").reportPacket()
        namedWithParams(eventName, params).specifyAs(RadarVisitor::class, specifyDeleteFile()).reportPacket()
    }

    /**
     * Returns a receiver lambda that specifyAs applies to the packet's RadarVisitor. The quick
     * selection and toolbar trackers both use the toolbar/action pair instead.
     */
    private fun specifyDeleteFile(): RadarVisitor.() -> Unit = {
        setType("main_function")
        setIds("delete_file")
    }

    private fun trackQuickSelection(itemCount: Int) {
        val params = mapOf(
            "count_items" to itemCount.toString()
        )
        val eventName = "event_quick_selection"
        withText("Event $eventName params: $params").reportPacket()
        namedWithParams(eventName, params).specifyAs(RadarVisitor::class, specifyQuickSelection()).reportPacket()
    }

    private fun specifyQuickSelection(): RadarVisitor.() -> Unit = {
        setType("toolbar")
        setIds("action")
    }

    private fun trackToolbarAction(
        actionName: String,
        filesCount: Int,
        snapshotContext: SnapshotContext
    ) {
        val params = mapOf(
            "toolbar_action" to actionName,
            "count_files" to filesCount.toString(),
            "source" to sourceName(snapshotContext)
        )
        val eventName = "event_toolbar_action"
        withText("Event $eventName params: $params").reportPacket()
        namedWithParams(eventName, params).specifyAs(RadarVisitor::class, specifyToolbarAction()).reportPacket()
    }

    private fun specifyToolbarAction(): RadarVisitor.() -> Unit = {
        setType("toolbar")
        setIds("action")
    }


    /**
     * Any context not listed, the gallery included, maps to "custom". Local albums use the string
     * form of their level's UI album type.
     */
    internal fun SnapshotContext.toAlbumCategory(): String {
        return when (this) {
            is SnapshotVariant.UserAlbum -> "custom"
            is SnapshotVariant.FaceAlbum -> "people"
            is SnapshotVariant.TripAlbum -> "trips"
            is SnapshotVariant.ObjectAlbum -> "objects"
            is SnapshotVariant.GeoAlbum -> "geo"
            is SnapshotVariant.GeoPinAlbum -> "geo_pin"
            is SnapshotVariant.WeblinkAlbum -> "weblink"
            is SnapshotVariant.LocalAlbum -> level.toUiAlbumType().toString()
            else -> "custom"
        }
    }

    /**
     * Returns null for unlisted actions. A NameAction reports its own name, so its value does not
     * come from a fixed set.
     */
    internal fun NavigationAction.toAlbumType(): String? {
        return when (this) {
            is NavigationAction.AlbumAction -> "face"
            is NavigationAction.AlbumViewAction -> "user_album"
            is NavigationAction.TripAction -> "trips"
            is NavigationAction.ObjectAction -> "object"
            is NavigationAction.NameAction -> this.name
            is NavigationAction.CountryNodesAction -> "geo"
            is NavigationAction.MapAreaAction -> "geo_pin"
            is NavigationAction.WeblinkAction -> "weblink"
            else -> null
        }
    }

    /**
     * Non-null only for the seven album variants listed. A weblink album is not among them, so
     * trackDeleteFile returns early for it.
     */
    internal fun SnapshotContext.toPlace(): String? {
        return when (this) {
            is SnapshotVariant.UserAlbum,
            is SnapshotVariant.FaceAlbum,
            is SnapshotVariant.TripAlbum,
            is SnapshotVariant.ObjectAlbum,
            is SnapshotVariant.GeoAlbum,
            is SnapshotVariant.GeoPinAlbum,
            is SnapshotVariant.LocalAlbum -> "albums"
            else -> null
        }
    }

    /**
     * Only a user album with a non-empty weblinkId counts as "public". Every other case, other
     * album kinds included, is "personal".
     */
    internal fun SnapshotContext.toAlbumKind(): String {
        return when (this) {
            is SnapshotVariant.UserAlbum -> {
                if (this.weblinkId.isNotEmpty()) {
                    "public"
                } else {
                    "personal"
                }
            }
            else -> "personal"
        }
    }

    /**
     * Grid actions other than ActionMore, BottomBar and Favourite map to "skipped", which dispatch
     * treats as "do not track".
     */
    private fun FileGridAction.toActionName(): String = when (this) {
        is FileGridAction.ActionMore -> subActionName(this)
        is FileGridAction.BottomBar -> bottomActionName(this)
        is FileGridAction.Favourite -> favouriteName(this)
        else -> "skipped"
    }

    /**
     * Stateless mappings from action values to event names. Unlisted sub-actions and bottom bar
     * actions fall back to "skipped".
     */
    companion object Helpers {

        private fun subActionName(action: FileGridAction.ActionMore): String {
            return when (action.subAction) {
                ActionMore.SubAction.COPY -> "copy"
                ActionMore.SubAction.REMOVE -> "delete"
                ActionMore.SubAction.REMOVE_FROM_ALBUM -> "delete_from_album"
                else -> "skipped"
            }
        }

        private fun bottomActionName(action: FileGridAction.BottomBar): String {
            return when (action.action) {
                BottomBar.Action.SHARE -> "share"
                BottomBar.Action.DOWNLOAD -> "download"
                BottomBar.Action.MORE -> "more"
                else -> "skipped"
            }
        }

        private fun favouriteName(action: FileGridAction.Favourite): String {
            return if (action.isAddToFavourite) {
                "add_favourite"
            } else {
                "delete_favourite"
            }
        }

        /**
         * Fills the toolbar "source" parameter. Contexts other than the gallery, local albums and
         * user albums report "unknown".
         */
        private fun sourceName(context: SnapshotContext): String {
            return when (context) {
                is SnapshotVariant.Gallery -> "gallery"
                is SnapshotVariant.LocalAlbum -> "local_albums"
                is SnapshotVariant.UserAlbum -> "custom_albums"
                else -> "unknown"
            }
        }
    }
}

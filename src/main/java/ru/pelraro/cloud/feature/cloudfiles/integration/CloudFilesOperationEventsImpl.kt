/*
 * Turns the app-wide event stream into a folder-change stream: FileOpenEvent becomes Renamed and
 * FolderUpdatedEvent becomes Moved. Any other event, or one missing its from or to path, is
 * dropped.
 */
package ru.pelraro.cloud.feature.cloudfiles.integration

import files.browser.FolderChange
import files.browser.FolderChangeStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.FileOpenEvent
import ru.pelraro.cloud.service.events.FolderUpdatedEvent
import app.filetab2.Path2 as Path

class CloudFilesOperationEventsImpl : FolderChangeStream {
    private fun toPath(
        objectType: Int,
        path: String,
    ): Path {
        // An objectType of 1 goes through Path.FACTORY; every other value is wrapped directly as a
        // FilePath.
        return if (objectType == 1) {
            Path.FACTORY.create(path)
        } else {
            Path.FilePath(path)
        }
    }

    private fun buildEvent(
        objectType: Int,
        from: String?,
        to: String?,
        actualPath: String?,
        factory: (Path, Path) -> FolderChange,
    ): FolderChange? {
        // A null or empty endpoint yields null, which mapNotNull in changes filters out.
        if (from.isNullOrEmpty() || to.isNullOrEmpty()) {
            return null
        }
        // A non-empty actualPath replaces to, so from "a", to "b", actualPath "c" yields a change
        // from "a" to "c".
        val resolvedTo = actualPath?.takeIf { it.isNotEmpty() } ?: to
        return factory(toPath(objectType, from), toPath(objectType, resolvedTo))
    }

    /**
     * Each read of the getter builds a new mapped flow over AppEventsController.events.
     */
    override val changes: Flow<FolderChange> get() {
        return AppEventsController.events.mapNotNull { event ->
            when (event) {
                is FileOpenEvent -> buildEvent(event.objectType, event.from, event.to, event.path) { from, to ->
                    FolderChange.Renamed(from, to)
                }
                is FolderUpdatedEvent -> buildEvent(event.objectType, event.from, event.to, event.path) { from, to ->
                    FolderChange.Moved(from, to)
                }
                else -> null
            }
        }
    }
}

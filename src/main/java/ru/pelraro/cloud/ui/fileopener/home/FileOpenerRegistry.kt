/*
 * Holds the list of openers and answers two lookups: finding an opener by its exact runtime class,
 * and checking whether a viewer config maps a file to a supported viewer type.
 */
package ru.pelraro.cloud.ui.fileopener.home

import app.viewer.filter.ViewerConfig

import kotlin.reflect.KClass

import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.viewer.config.model.ViewerType

class FileOpenerRegistry(
    fileOpeners: List<FileOpener>,
) {
    private val openers = fileOpeners

    @Suppress("UNCHECKED_CAST")
    fun <T> findOpener(clazz: KClass<*>): T {
        // Matches the exact runtime class only, so a subclass instance never matches its parent's
        // class. With duplicates, the first one in the list wins.
        val fileOpener = openers.find { it::class.java == clazz.java }
        if (fileOpener != null) {
            // The cast to T is unchecked; a T that disagrees with clazz fails with
            // ClassCastException at the caller.
            return fileOpener as T
        }

        // Throws IllegalStateException when no listed opener has that class.
        error("File opener with type ${clazz.java.name} not found")
    }

    fun isSupportedByViewerConfig(file: CloudFile, viewerConfig: ViewerConfig?): Boolean {
        // A missing config counts as unsupported.
        if (viewerConfig == null) {
            return false
        }
        val fileType = CloudMediaItem.fromCloudFile(file)
        val viewerType = viewerConfig.findViewerType(fileType)
        val isSupportedFileType = viewerType != ViewerType.UNSUPPORTED
        return isSupportedFileType
    }
}

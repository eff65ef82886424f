/*
 * Reports save-to-device and open-with actions for a CloudMediaItem to BaseAnalytics under
 * "main_function", without writing a CloudLogger line. Both methods treat the item as a folder
 * when FileStateCodes.isSystemState accepts its mimeType, and then send "None" in place of an
 * extension.
 */
package ru.pelraro.cloud.analytics

import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.treedb.FileStateCodes
import ru.pelraro.cloud.utils.FileNameUtils

object SaveInDeviceAnalytics {

    fun trackSaveInDevice(
        place: String,
        mediaItem: CloudMediaItem
    ) {
        val isFolder = FileStateCodes.isSystemState(mediaItem.mimeType)
        // This path always reports one object, a local destination, a quick download and quality
        // "None". The object count key here is count_objects.
        val params = mapOf(
            "place" to place,
            "type_object" to if (isFolder) "folder" else "file",
            "extension" to if (isFolder) ("None") else FileNameUtils.getExtension(mediaItem.name),
            "destination" to "local",
            "count_objects" to "1",
            "type_download" to "quick",
            "quality" to "None"
        )

        BaseAnalytics.logEventWithMap(
            "main_function",
            "save_in_device",
            params
        )
    }

    /**
     * The file is opened in another app ("open with") from the given place.
     */
    fun onOpenWith(
        place: String,
        mediaItem: CloudMediaItem
    ) {
        val isFolder = FileStateCodes.isSystemState(mediaItem.mimeType)
        val params = mapOf(
            "place" to place,
            "type_object" to if (isFolder) "folder" else "file",
            "extension" to if (isFolder) ("None") else FileNameUtils.getExtension(mediaItem.name)
        )

        BaseAnalytics.logEventWithMap(
            "main_function",
            "open_with",
            params
        )
    }

}

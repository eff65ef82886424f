package app.actionsconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Same keys as FileActions minus download; every flag is required.
 */
@Serializable
@SerialName("ru.pelraro.cloud.search.features.actionsconfig.MultiselectActions")
data class MultiselectActions(
    val share: Boolean,
    @SerialName("download_to") val downloadTo: Boolean,
    val move: Boolean,
    val rename: Boolean,
    val copy: Boolean,
    @SerialName("send_file") val sendFile: Boolean,
    val properties: Boolean,
    val delete: Boolean,
    // Entries of the search toolbar's selection menu that the keys above don't name; a config
    // without them leaves them off.
    val hasDroppedMenu: Boolean = false,
    val hasRestore: Boolean = false,
    val hasArchive: Boolean = false,
    val hasSelectAll: Boolean = false,
) {
    // The search toolbar reads the flags above under these names.
    val hasShare: Boolean get() = share
    val hasDownload: Boolean get() = downloadTo
    val hasMove: Boolean get() = move
    val hasCopy: Boolean get() = copy
}

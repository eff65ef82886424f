/*
 * Holds a set of boolean flags that kotlinx.serialization reads from and writes to the snake_case
 * keys given in each SerialName, rather than the property names.
 */
package ru.pelraro.cloud.quota.delegate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is absent from the input, the decoder uses the property's default: only the first
 * three flags default to true, all the rest to false. For example, decoding {"on_menu_open":
 * false} gives applicationOnStart true, applicationOnResume true, onMenuOpen false, and every
 * other flag false.
 */
@Serializable
data class Triggers(
    @SerialName("application_on_start")
    val applicationOnStart: Boolean = true,
    @SerialName("application_on_resume")
    val applicationOnResume: Boolean = true,
    @SerialName("on_menu_open")
    val onMenuOpen: Boolean = true,
    @SerialName("auto_upload_completed")
    val autoUploadCompleted: Boolean = false,
    @SerialName("cleaner_webView_closed")
    val cleanerWebViewClosed: Boolean = false,
    @SerialName("detailed_webView_closed")
    val detailedWebViewClosed: Boolean = false,
    @SerialName("tariff_purchased_webView_completed")
    val tariffPurchasedWebViewCompleted: Boolean = false,
    @SerialName("tariff_purchased_native_completed")
    val tariffPurchasedNativeCompleted: Boolean = false,
    @SerialName("on_webView_closed")
    val onWebViewClosed: Boolean = false,
    @SerialName("auto_upload_failed")
    val autoUploadFailed: Boolean = false,
    @SerialName("upload_paused_is_completed")
    val uploadPausedIsCompleted: Boolean = false,
    @SerialName("cleared_trash_completed")
    val clearedTrashCompleted: Boolean = false,
    @SerialName("shared_folder_added")
    val sharedFolderAdded: Boolean = false,
    @SerialName("shared_folder_deleted")
    val sharedFolderDeleted: Boolean = false,
    @SerialName("tab_files_refreshed")
    val tabFilesRefreshed: Boolean = false,
)

/*
 * Queries a fixed content URI for auto-upload settings and maps the first row into
 * AutoUploadSettingsDto, reporting start, success and error to uppLogger. A null or empty cursor
 * gives a null result without a success event. Any throwable, such as a missing column, is logged
 * and also turns into null, so callers see only a DTO or null.
 */
package ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.data

import analytics.uppLogger
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import vk.team.cloud.logger.facade.logDebug
import vk.team.cloud.logger.facade.logError

class SyncMailSettingsReader(
    private val context: Context,
) {

    fun readSettings(): AutoUploadSettingsDto? {
        return try {
            uppLogger.onReadStart()
            val uri: Uri = Uri.parse("content://ru.pelraro.mailapp.autoupload.settings/autoupload_settings")

            val cr: ContentResolver = context.contentResolver
            val cursor: Cursor? = cr.query(
                uri,
                null,
                null,
                null,
                null
            )
            // use closes the cursor on every exit, including the early return for an empty result.
            cursor?.use { c ->
                if (!c.moveToFirst()) return null

                // Only exactly 1 maps to true, so 0, 2 or -1 all read as false.
                fun readBooleanCol(columnName: String): Boolean {
                    // An absent column makes getColumnIndexOrThrow throw IllegalArgumentException,
                    // which the outer catch turns into a null result.
                    val idx = c.getColumnIndexOrThrow(columnName)
                    val value = c.getInt(idx)
                    return value == 1
                }

                fun readStringCol(columnName: String): String? {
                    val idx = c.getColumnIndexOrThrow(columnName)
                    // Checking isNull first maps an SQL NULL to null explicitly instead of
                    // depending on what getString returns.
                    if (c.isNull(idx)) return null
                    return c.getString(idx)
                }

                val dto = AutoUploadSettingsDto(
                    login = readStringCol("login"),
                    autoUploadState = readBooleanCol("auto_upload_state"),
                    photoState = readBooleanCol("photo_state"),
                    videoState = readBooleanCol("video_state"),
                    wifiOnlyState = readBooleanCol("wifi_only_state"),
                    commonFolder = readStringCol("common_folder"),
                    customFolders = readStringCol("custom_folders"),
                )
                uppLogger.onReadSuccess()
                logDebug(TAG) { "read: $dto" }
                dto
            }
        } catch (e: Throwable) {
            uppLogger.onReadError(e)
            logError(e, TAG) { "read file with fail: ${e.message}" }
            null
        }
    }

    private companion object {
        const val TAG = "SyncMailSettingsReader"
    }
}

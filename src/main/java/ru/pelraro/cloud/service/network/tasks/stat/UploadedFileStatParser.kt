/*
 * Builds an UploadedFileStat from the cursor's current row. It reads the file's type code, size,
 * retry count and upload start time, and turns the type code into a constant name. It then picks
 * the network setting that applied to the file and formats the start time with milliseconds and
 * zone offset. timeInQueue is the number of whole seconds from that start until now.
 */
package ru.pelraro.cloud.service.network.tasks.stat

import android.database.Cursor
import java.text.SimpleDateFormat
import java.util.Date
import ru.pelraro.cloud.models.treedb.FileStateCodes
import upload.queue.findConstantName

class UploadedFileStatParser {
    companion object {
        private const val datePattern = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX"

        /**
         * Uses the default time zone and locale, since the constructor is given only the pattern.
         */
        @JvmStatic
        val dateFormat = SimpleDateFormat(datePattern)

        /**
         * Files that were not autoloaded always report ANY. For autoloaded ones the Wi-Fi-only
         * flag becomes the restricted argument, so wifiOnly true with autoload on gives WIFI and
         * wifiOnly false gives ANY.
         */
        private fun resolveLoadingType(
                wifiOnly: Boolean,
                autoLoadEnabled: Boolean,
                autoLoaded: Boolean
        ) = when (autoLoaded) {
            false -> LoadingType.ANY
            true -> LoadingType.resolve(wifiOnly, autoLoadEnabled)
        }

        @Throws(IllegalAccessException::class)
        fun fromCursor(
                cursor: Cursor,
                videoWifiOnly: Boolean,
                photoWifiOnly: Boolean,
                autoLoaded: Boolean,
                videoAutoLoadEnabled: Boolean
        ): UploadedFileStat {
            val mimeType = cursor.getInt(cursor.getColumnIndex("mime_type"))
            // Falls back to "unknown" when findConstantName finds no name for the code.
            val type = findConstantName(FileStateCodes::class.java, mimeType)
                    ?: "unknown"
            val size = cursor.getLong(cursor.getColumnIndex("size"))
            val retryCount = cursor.getInt(cursor.getColumnIndex("repeatCounts"))
            val isVideo = FileStateCodes.isVideo(mimeType)
            val isImage = FileStateCodes.isImage(mimeType)
            val networkState = when {
                isVideo -> resolveLoadingType(videoWifiOnly, videoAutoLoadEnabled, autoLoaded)
                // Images pass true for autoLoadEnabled, so an autoloaded image reports WIFI or ANY
                // and never OFF.
                isImage -> resolveLoadingType(photoWifiOnly, true, autoLoaded)
                else -> LoadingType.ANY
            }.str
            // The start date is stored in seconds
            val startTime = cursor.getLong(cursor.getColumnIndex("uploading_start_date"))
            // Multiplies by 1000 because the formatter takes milliseconds, so a start of 4940 is
            // formatted as 4940000 ms.
            val queueingDate = dateFormat.format(startTime * 1000)
            // Current time in whole seconds minus the start, so a start of 4940 read at 5000
            // seconds gives 60.
            val timeInQueue = Date().time / 1000 - startTime
            return UploadedFileStat(
                    type = type,
                    size = size,
                    retryCount = retryCount,
                    networkState = networkState,
                    queueingDate = queueingDate,
                    timeInQueue = timeInQueue
            )
        }
    }
}

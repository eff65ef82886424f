/*
 * Turns a media file's EXIF capture time into a UTC millisecond timestamp and decides whether it
 * should replace the timestamp the caller already has. resolveMediaDate first filters by
 * extension. It then opens EXIF from a path or a stream and tries the original, digitized and
 * plain date tags in that order, applying each tag's own offset and sub-second fields.
 * chooseTimestamp keeps the caller's value unless the EXIF time differs from it by more than four
 * hours. Every choice made after the extension filter is sent to analytics with a
 * filename/timestamp key, and read or parse failures are reported as crashes and treated as no
 * EXIF date.
 */
package ru.pelraro.cloud.utils.upload

import androidx.exifinterface.media.ExifInterface
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.BaseAnalytics
import java.io.FileNotFoundException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Извлекает дату съёмки из EXIF-данных.
 */
object ExifDateRetriever {

    /**
     * Parses the EXIF colon form in UTC, so the result is the wall-clock time read as if it were
     * UTC and the offset tag is applied afterwards. Non-lenient, so out-of-range fields such as
     * month 13 fail instead of rolling over.
     */
    private val exifDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
        isLenient = false
    }
    /**
     * Fallback for the same value written with dashes in the date part.
     */
    private val dashedDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
        isLenient = false
    }

    /**
     * Извлекает дату съёмки из метаданных.
     *
     * @return Timestamp даты съёмки из EXIF (в UTC) либо [mediaDate].
     */
    @JvmStatic
    fun resolveMediaDate(fileBody: FileBody, mediaDate: Long): Long {
        // Files with an unsupported or empty extension skip EXIF entirely and are not reported to
        // analytics.
        if (!hasSupportedExtension(fileBody)) {
            return mediaDate // для остальных форматов не пытаемся
        }
        // The key is built from the incoming mediaDate, so it is the same whichever timestamp ends
        // up being chosen.
        val key: String = ExifTimestampReporter.keyFactory.buildKey(fileBody.name, mediaDate)
        return extractExifDate(fileBody).chooseTimestamp(mediaDate, fileBody.extension, key)
    }

    private fun extractExifDate(body: FileBody): Long? =
        runCatching {
            // A stream is read but not closed here, so the caller keeps ownership of it.
            val exifInterface: ExifInterface = body.openExifInterface()

            // The first tag that yields a parsed time wins, and a tag that is present but
            // unparsable falls through to the next one.
            readTagDate(exifInterface, ExifTag.ORIGINAL)
                ?: readTagDate(exifInterface, ExifTag.DIGITIZED)
                ?: readTagDate(exifInterface, ExifTag.DATETIME)
        }.onFailure {
            errorReporter.reportException("extractExifDate", it)
        }.getOrNull()

    private fun readTagDate(exifInterface: ExifInterface, exifTag: ExifTag): Long? {
        // A missing date tag means null, while missing offset or sub-second tags are passed on as
        // null and simply skipped.
        val dateTimeString = exifInterface.getAttribute(exifTag.dateTimeTag) ?: return null
        return dateTimeString.parseExifDateTime(
            offsetString = exifInterface.getAttribute(exifTag.offsetTag),
            subSecString = exifInterface.getAttribute(exifTag.subSecTag),
        )
    }

    private fun FileBody.openExifInterface(): ExifInterface =
        when (this) {
            is FileBody.Path -> ExifInterface(path)
            is FileBody.Stream -> ExifInterface(inputStream)
        }

    private fun hasSupportedExtension(body: FileBody): Boolean {
        val ext: String = body.extension
        if (ext.isNotEmpty()) {
            // The comparison is case-insensitive, so "JPG" matches "jpg".
            val fileExt = ext.lowercase()
            return fileExt in supportedExtensions
        }
        return false
    }

    private fun String.parseExifDateTime(offsetString: String?, subSecString: String?): Long? =
        runCatching {
            // A failed DateFormat.parse returns null and leaves the index at 0, so the same
            // position can be reused for the dashed fallback. Text after the seconds field is not
            // checked.
            val position = ParsePosition(0)
            val date: Date = exifDateFormat.parse(this, position)
                ?: dashedDateFormat.parse(this, position)
                ?: return null

            var time = date.time
            // The offset converts local wall time to UTC: "12:00:00" with "+03:00" gives 09:00
            // UTC.
            if (offsetString != null && OffsetParser.isValidOffset(offsetString)) {
                time += OffsetParser.parseOffset(offsetString)
            }
            // Sub-seconds only add milliseconds, and a four-digit value such as "1234" fails
            // validation and is ignored.
            if (subSecString != null && SubSecondParser.isValidSubSec(subSecString)) {
                time += SubSecondParser.parseSubSeconds(subSecString)
            }
            time
        }.onFailure {
            errorReporter.reportException("parseExifDateTime", it)
        }.getOrNull()

    /**
     * Each constant groups a date tag with its matching offset and sub-second tags, so all three
     * fields describe the same moment.
     */
    enum class ExifTag(val dateTimeTag: String, val offsetTag: String, val subSecTag: String) {
        ORIGINAL(ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_OFFSET_TIME_ORIGINAL, ExifInterface.TAG_SUBSEC_TIME_ORIGINAL),
        DIGITIZED(ExifInterface.TAG_DATETIME_DIGITIZED, ExifInterface.TAG_OFFSET_TIME_DIGITIZED, ExifInterface.TAG_SUBSEC_TIME_DIGITIZED),
        DATETIME(ExifInterface.TAG_DATETIME, ExifInterface.TAG_OFFSET_TIME, ExifInterface.TAG_SUBSEC_TIME),
    }

    private object SubSecondParser {
        fun parseSubSeconds(subSec: String): Long {
            return try {
                // EXIF хранит дробную часть секунды в строке. Для примера, "103" = 0,103 → 103 ms, "1" = 0,1 → 100 ms
                var value = subSec.toLong()
                // Right-pads to three digits: "1" becomes 100 ms, "05" becomes 50 ms, and "103"
                // stays 103.
                repeat(3 - subSec.length) {
                    value *= 10L
                }

                value
            } catch (e: Throwable) {
                errorReporter.reportError("parseSubSeconds", e, subSec)
                0
            }
        }

        /**
         * Проверяет, имеет ли строка `subSecs` ожидаемую длину (от 1 до 3 символов).
         */
        fun isValidSubSec(subSec: String): Boolean =
            subSec.isNotEmpty() && subSec.length <= 3
    }

    private object OffsetParser {

        fun parseOffset(offset: String): Long {
            return try {
                val sign: Sign = parseSign(offset[0])
                // Reads fixed positions from the +HH:MM layout that isValidOffset checks, so
                // "+05:30" gives hours 5 and minutes 30.
                val hours: Int = offset.substring(1, 3).toInt()
                val minutes: Int = offset.substring(4, 6).toInt()

                // Hours above 14 are treated as no offset. For example, "-02:30" gives
                // (2*60+30)*60000 = 9,000,000 ms, multiplied by MINUS's 1, which moves the local
                // time forward to UTC.
                if (hours <= 14) {
                    ((hours * 60 + minutes) * 60_000L) * sign.multiplication
                } else {
                    0
                }
            } catch (e: Throwable) {
                if (e !is FileNotFoundException) {
                    errorReporter.reportError("parseOffsetString", e, offset)
                }
                // Any failure, such as non-digit hours, yields a zero offset.
                0
            }
        }

        /** Проверяет строку на наличие формата +HH:MM или -HH:MM. */
        fun isValidOffset(offset: String): Boolean =
            offset.length == 6 && (offset[0] == '+' || offset[0] == '-') && offset[3] == ':'

        /**
         * В строке offset знак всегда на первом месте: +03:00 или -03:00.
         */
        private fun parseSign(ch: Char): Sign =
            when (ch) {
                '+' -> Sign.PLUS
                '-' -> Sign.MINUS
                else -> error("Sign not found in char: $ch")
            }

        /**
         * The multiplier is the sign that turns local time into UTC: offsets ahead of UTC are
         * subtracted and offsets behind it are added.
         */
        enum class Sign(val multiplication: Int) {
            PLUS(-1),
            MINUS(1),
        }
    }

    /**
     * Chooses between [mediaDate] and the EXIF date (the receiver).
     *
     * Behavior:
     * - If the EXIF date is null, [mediaDate] is used.
     * - If the difference is more than 4 hours, the EXIF date is used.
     * - Otherwise [mediaDate] is used.
     *
     * The chosen source is reported to analytics.
     */
    private fun Long?.chooseTimestamp(mediaDate: Long, extension: String, hash: String): Long =
        if (this != null && abs(mediaDate - this) > timeDifferenceThreshold) {
            timestampAnalytics.report("exif", extension, hash)
            this
        } else {
            timestampAnalytics.report("media", extension, hash)
            mediaDate
        }

    fun interface ExifTimestampReporter {
        /**
         * Identifies the source used to build the final timestamp.
         * @param timestampType — "exif" | "media"
         * @param hash — key built from the filename and the timestamp
         */
        fun report(timestampType: String, extension: String, hash: String)

        companion object keyFactory {

            // For example, timestamp 255 gives a key ending in ":ff", and a negative filename hash
            // prints as eight hex digits in two's complement.
            fun buildKey(filename: String, timestamp: Long): String
                = Integer.toHexString(filename.hashCode()) + ":" + java.lang.Long.toHexString(timestamp)
        }
    }

    /**
     * Sends one event per resolved file, with the extension lowercased so that "JPG" and "jpg" are
     * grouped together.
     */
    private val timestampAnalytics = ExifTimestampReporter { timestampType, extension, hash ->
        BaseAnalytics.logEventWithMap(
            EVENT_NAME,
            RESULT_TIMESTAMP,
            mapOf(
                TIMESTAMP_TYPE to timestampType,
                EXTENSION to extension.lowercase(),
                HASH to hash
            )
        )
    }

    private val errorReporter = object : ErrorReporter {
        private val tag: String = "MediaFileDateRetriever"

        override fun reportException(where: String, e: Throwable) {
            // The message carries the call site and the exception class, and the exception's own
            // message goes as a separate field.
            Analytics.getInstance().sendDataToHockeyAppAsCrash(tag, where + ": " + e.javaClass.name, e.message)
        }

        override fun reportError(where: String, e: Throwable, problemText: String) {
            // Also includes the raw input text that failed to parse.
            Analytics.getInstance().sendDataToHockeyAppAsCrash(tag, where + "(" + e.javaClass.name + "): " + problemText, e.message)
        }
    }

    interface ErrorReporter {
        fun reportException(where: String, e: Throwable)
        fun reportError(where: String, e: Throwable, problemText: String)
    }

    private const val EVENT_NAME = "media_file_datetime"
    private const val RESULT_TIMESTAMP = "result_timestamp"
    private const val TIMESTAMP_TYPE = "timestamp_type"
    private const val EXTENSION = "extension"
    private const val HASH = "hash"

    /**
     * 4 hours is 14,400,000 ms.
     */
    private val timeDifferenceThreshold = TimeUnit.HOURS.toMillis(4)

    /**
     * Расширения файлов, для которых читается EXIF.
     */
    private val supportedExtensions =
        setOf("jpeg", "jpg", "png", "webp", "heic", "heif", "dng", "cr2", "nef", "nrw", "arw", "rw2", "orf", "pef", "srw", "raf", "avif")
}

/*
 * Chooses a media file's timestamp: when the remote flag is on and the extension is supported, an
 * EXIF date replaces the given media date if it is more than five minutes earlier. The EXIF date
 * comes from the first of the original, digitized and plain tags that parses, read as UTC and then
 * shifted by that tag's offset and sub-second fields. Failures are reported and become fallbacks
 * (no EXIF date, zero offset, zero sub-seconds) rather than exceptions.
 */
package ru.pelraro.cloud.utils.date

import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams as AppRemoteConfig
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsEventLogger

object MediaFileDateRetriever {

    @JvmStatic
    fun resolveDate(fileSource: FileSource, mediaDate: Long): Long {
        if (!isExifEnabled()) return mediaDate
        // Sent on every call that passes the flag check, before the extension is looked at.
        dateAnalytics.logFirstRun()
        // The extension event below is therefore sent only for extensions in supportedExtensions.
        if (!isSupportedFile(fileSource)) return mediaDate
        dateAnalytics.logExtension(fileSource.extension)
        val exifDateMillis = extractExifDate(fileSource)
        return pickDate(exifDateMillis, mediaDate)
    }

    // region EXIF Parsing

    private fun extractExifDate(fileSource: FileSource): Long? {
        // Any throwable, including an IOException from openExif, is reported and becomes null, so
        // resolveDate falls back to the media date.
        return try {
            val exif = openExif(fileSource)

            // A tag that is missing or fails to parse yields null and the next is tried, so a file
            // with only DateTime still gets a date.
            exif.readTimestamp(ExifTag.ORIGINAL)
                ?: exif.readTimestamp(ExifTag.DIGITIZED)
                ?: exif.readTimestamp(ExifTag.DATETIME)

        } catch (t: Throwable) {
            errorReporter.logException("extractExifDate", t)
            null
        }
    }

    private fun ExifInterface.readTimestamp(tag: ExifTag): Long? {

        val dateString = getAttribute(tag.dateTimeTag) ?: return null

        val offsetTime = getAttribute(tag.offsetTag)
        val subSecond = getAttribute(tag.subSecTag)


        val dateTime = parseExifDateTime(dateString, offsetTime, subSecond) ?: return null

        // Reached only when a tag produced a timestamp, and the elvis chain stops at the first
        // success, so at most one tag event is sent per call.
        dateAnalytics.logExifTag(tag)

        return dateTime
    }

    /**
     * The when has no else branch, so a new FileSource subtype has to be handled here for this to
     * compile.
     */
    @Throws(IOException::class)
    private fun openExif(fileSource: FileSource): ExifInterface =
        when (fileSource) {
            is FileDescriptorFileSource -> {
                ExifInterface(fileSource.fileDescriptor)
            }

            is InputStreamFileSource -> {
                ExifInterface(fileSource.inputStream)
            }

        }

    private fun isExifEnabled(): Boolean {
        return AppRemoteConfig.getInstance().exifEnable
    }

    private fun isSupportedFile(fileSource: FileSource): Boolean {
        // An empty extension becomes an empty string, which is not in the set; matching ignores
        // case, so "JPG" passes as "jpg".
        val extension = fileSource.extension.takeIf { it.isNotEmpty() }?.lowercase().orEmpty()
        return extension in supportedExtensions
    }
    // endregion

    // region Parsing helpers
    private fun parseExifDateTime(dateTimeString: String, offsetString: String?, subSecs: String?): Long? {
        return try {
            // Both attempts share one ParsePosition; on failure parse returns null and leaves the
            // index at 0, so the dashed format also starts from the beginning. Text after the
            // seconds is ignored.
            val pos = ParsePosition(0)
            var date = exifFormat.parse(dateTimeString, pos)
            if (date == null) {
                date = exifFormatWithDashes.parse(dateTimeString, pos)
            }

            // Offset and sub-seconds are added only if valid, otherwise 0. Example: "2020:01:01
            // 12:00:00" with "+03:00" and "5" gives 12:00 UTC minus 10,800,000 ms plus 500 ms,
            // that is 09:00:00.500 UTC.
            date?.time?.plus(
                offsetString?.takeIf { OffsetParser.isValidOffset(it) }
                    ?.let { OffsetParser.parseOffset(it) } ?: 0
            )?.plus(
                subSecs?.takeIf { SubSecParser.isValidSubSec(it) }
                    ?.let { SubSecParser.parseSubSec(it) } ?: 0
            )
        } catch (e: Throwable) {
            errorReporter.logException("parseExifDateTime", e)
            return null
        }
    }

    private object OffsetParser {
        fun isValidOffset(offset: String): Boolean {
            // Checks only the ±HH:MM shape; digits are not checked, so "+ab:00" passes here and is
            // turned into 0 by parseOffset's catch.
            return offset.length == 6 && (offset[0] == '+' || offset[0] == '-') && offset[3] == ':'
        }

        fun parseOffset(offset: String): Long {
            return try {
                val sign = parseSign(offset[0])
                val hours = offset.substring(1, 3).toInt()
                val minutes = offset.substring(4, 6).toInt()

                // Hours above 14 give 0 instead of an offset; minutes are not range-checked.
                // "-05:30" gives (5*60+30)*60,000 = 19,800,000 ms, multiplied by +1.
                hours
                    .takeIf { it <= 14 }?.times(60)
                    ?.plus(minutes)
                    ?.times(60_000L)
                    ?.times(sign.multiplication)
                    ?: 0L
            } catch (e: Throwable) {
                errorReporter.logError("parseOffsetString", e, offset)
                0L
            }
        }

        /**
         * Signs are inverted because the parsed time is local: a time at +03:00 is three hours
         * ahead of UTC, so a plus offset is subtracted and a minus offset added.
         */
        enum class Sign(val multiplication: Int) {
            PLUS(-1),
            MINUS(1)
        }

        private fun parseSign(char: Char): Sign {
            return when (char) {
                '+' -> Sign.PLUS
                '-' -> Sign.MINUS
                else -> error("Sign not found in char: $char")
            }
        }
    }

    private object SubSecParser {
        fun isValidSubSec(subSec: String): Boolean {
            // Fractions longer than three digits are rejected, so "1234" contributes 0 ms.
            return subSec.isNotEmpty() && subSec.length <= 3
        }

        fun parseSubSec(subSec: String): Long {
            return try {
                var millis = subSec.toLong()
                // Pads to milliseconds: "5" becomes 500, "12" becomes 120, "123" stays 123;
                // non-numeric text is reported and counts as 0.
                repeat(3 - subSec.length) {
                    millis *= 10
                }
                millis
            } catch (e: Throwable) {
                errorReporter.logError("parseSubSeconds", e, subSec)
                0L
            }
        }
    }

    private fun pickDate(exifDate: Long?, mediaDate: Long): Long {
        // EXIF wins only when present and strictly more than 300,000 ms earlier: media 1,000,000
        // and EXIF 600,000 differ by 400,000, so EXIF is returned; an EXIF date later than the
        // media date always loses.
        return if (exifDate != null && mediaDate - exifDate > exifTimeoutMillis) {
            dateAnalytics.logTimestampType("exif")
            exifDate
        } else {
            dateAnalytics.logTimestampType("media")
            mediaDate
        }
    }
    // endregion

    // region Data
    enum class ExifTag(
        val dateTimeTag: String,
        val offsetTag: String,
        val subSecTag: String
    ) {
        ORIGINAL(
            "DateTimeOriginal",
            "OffsetTimeOriginal",
            "SubSecTimeOriginal"
        ),

        DIGITIZED(
            "DateTimeDigitized",
            "OffsetTimeDigitized",
            "SubSecTimeDigitized"
        ),

        DATETIME(
            "DateTime",
            "OffsetTime",
            "SubSecTime"
        )
    }
    // endregion

    // region Static fields
    private val exifFormat = SimpleDateFormat(
        "yyyy:MM:dd HH:mm:ss",
        Locale.US
    ).apply {
        // The wall-clock text is read as if it were UTC, and the tag's offset then corrects it;
        // with no valid offset it stays uncorrected.
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val exifFormatWithDashes = SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss",
        Locale.US
    ).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Compared against the lowercased extension from isSupportedFile; for any other extension EXIF
     * is never opened.
     */
    private val supportedExtensions = setOf(
        "jpeg", "jpg", "png", "webp",
        "heic", "heif",
        "dng", "cr2", "nef", "nrw",
        "arw", "rw2", "orf", "pef",
        "srw", "raf",
        "avif"
    )

    // The EXIF date wins only if it is earlier than the media date by more than this
    private val exifTimeoutMillis: Long = TimeUnit.MINUTES.toMillis(5)
    // endregion

    // region Analytics
    interface DateEventLogger {
        fun logFirstRun()
        fun logExtension(extension: String)
        fun logExifTag(exifTag: ExifTag)
        fun logTimestampType(timestampType: String)
    }

    private val dateAnalytics: DateEventLogger = object : DateEventLogger {
        private val eventName = "media_file_datetime"

        private val firstRunEvent = "first_run"
        private val exifSupportedEvent = "exif_supported"
        private val exifExtractedEvent = "exif_extracted"
        private val resultTimestampEvent = "result_timestamp"

        private val extensionKey = "extension"
        private val exifTypeKey = "exif_type"
        private val timestampTypeKey = "timestamp_type"

        private val originalValue = "original"
        private val digitizedValue = "digitized"
        private val datetimeValue = "datetime"

        override fun logFirstRun() =
            AnalyticsEventLogger.sendEvent(eventName, firstRunEvent, emptyMap<String, Any>())

        override fun logExtension(extension: String) =
            AnalyticsEventLogger.sendEvent(
                eventName,
                exifSupportedEvent,
                mapOf<String, Any>(extensionKey to extension)
            )

        override fun logExifTag(exifTag: ExifTag) {
            val exifType = when (exifTag) {
                ExifTag.ORIGINAL -> originalValue
                ExifTag.DIGITIZED -> digitizedValue
                ExifTag.DATETIME -> datetimeValue
            }
            AnalyticsEventLogger.sendEvent(
                eventName,
                exifExtractedEvent,
                mapOf<String, Any>(exifTypeKey to exifType)
            )
        }

        override fun logTimestampType(timestampType: String) =
            AnalyticsEventLogger.sendEvent(
                eventName,
                resultTimestampEvent,
                mapOf<String, Any>(timestampTypeKey to timestampType)
            )
    }
    // endregion

    // region Error reporter
    interface ErrorReporter {
        fun logError(where: String, th: Throwable, problemString: String)
        fun logException(where: String, th: Throwable)
    }

    /**
     * logError adds the offending input string to the message, while logException sends only the
     * throwable's class name; both pass the throwable's message separately.
     */
    private val errorReporter: ErrorReporter = object : ErrorReporter {
        private val tag = "MediaFileDateRetriever"

        override fun logError(where: String, th: Throwable, problemString: String) {
            Analytics.getInstance().sendError(tag, "$where(${th::class.java.name}): $problemString", th.message)
        }

        override fun logException(where: String, th: Throwable) {
            Analytics.getInstance().sendError(tag, "$where: ${th::class.java.name}", th.message)
        }
    }
    // endregion
}

/*
 * Fetches an image's EXIF data from the tagger service and turns it into ExifProperties.
 * getExifInfo throws RequestException on an unsuccessful response, parses the body with Gson into
 * ExifInfoRaw, then derives the location from the four GPS fields and the creation time from
 * DateTimeOriginal. Absent values become 0, an empty string or a null location. The timestamp
 * format is created lazily once per instance and reused across calls.
 */
package ru.pelraro.cloud.feature.imageviewer.data

import app.models.ExifProperties
import app.models.GeoPoint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import json.GsonProvider
import ru.pelraro.cloud.data.api.retrofit.TaggerService
import ru.pelraro.cloud.net.exceptions.RequestException
import team.vk.cloud.core.utils.ServerTimeUtils
import vk.team.cloud.logger.facade.CloudLogger

class ExifRemoteDataSource(private val taggerService: TaggerService) {
    private val dateFormat: SimpleDateFormat by lazy { createDateFormat() }

    private fun createDateFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).apply {
            // Timestamps are read as UTC, so the resulting epoch milliseconds carry no device time
            // zone offset.
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    /**
     * Yields latitude then longitude, or null when any of the four GPS fields is missing or a
     * coordinate fails to parse; that failure is logged as a warning instead of being propagated.
     */
    private fun getGpsLocation(raw: Raw?): DoubleArray? {
        val latitude = raw?.GPSLatitude
        val latitudeRef = raw?.GPSLatitudeRef
        val longitude = raw?.GPSLongitude
        val longitudeRef = raw?.GPSLongitudeRef
        if (latitude == null || latitudeRef == null || longitude == null || longitudeRef == null) {
            return null
        }
        try {
            return doubleArrayOf(
                parseGpsCoordinate(latitude, latitudeRef),
                parseGpsCoordinate(longitude, longitudeRef)
            )
        } catch (e: IllegalArgumentException) {
            CloudLogger.warning(ExifRemoteDataSource::class.java.name) { e.toString() }
            return null
        }
    }

    /**
     * Each of the three entries is a rational "numerator/denominator" for degrees, minutes and
     * seconds; for example ["55/1","45/1","30/1"] with "S" gives -(55 + 45/60 + 30/3600) ≈
     * -55.7583. A reference other than N, S, E or W, a non-numeric part or a missing entry
     * surfaces as IllegalArgumentException.
     */
    private fun parseGpsCoordinate(rationalString: Array<String>, ref: String): Double {
        try {
            val sign = when (ref) {
                "N", "E" -> 1
                "S", "W" -> -1
                else -> throw IllegalArgumentException()
            }
            val degree = rationalString[0]
                .split("/".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
                .trim { it <= ' ' }
                .toDouble() / rationalString[0]
                .split("/".toRegex())
                .dropLastWhile {
                    it.isEmpty()
                }
                .toTypedArray()[1]
                .trim { it <= ' ' }
                .toDouble()
            val minute = rationalString[1]
                .split("/".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
                .trim { it <= ' ' }
                .toDouble() / rationalString[1]
                .split("/".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[1]
                .trim { it <= ' ' }
                .toDouble()
            val second = rationalString[2]
                .split("/".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[0]
                .trim { it <= ' ' }
                .toDouble() / rationalString[2]
                .split("/".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[1]
                .trim { it <= ' ' }
                .toDouble()
            return sign * (degree + minute / 60 + second / 3600)
        } catch (e: NumberFormatException) {
            throw IllegalArgumentException()
        } catch (e: ArrayIndexOutOfBoundsException) {
            throw IllegalArgumentException()
        }
    }

    suspend fun getExifInfo(fullCloudPath: String): ExifProperties {
        val exifInfoRawRes = taggerService.getImageExif(fullCloudPath)

        if (!exifInfoRawRes.isSuccessful) {
            // Only the HTTP status code is carried into the exception; the body is not read on
            // failure.
            throw RequestException(null, exifInfoRawRes.code(), 0)
        }

        val rawExif = GsonProvider.fromJson(exifInfoRawRes.body()!!, ExifInfoRaw::class.java)!!

        // Index 0 is latitude and 1 is longitude, in the order getGpsLocation builds the array.
        val location = getGpsLocation(rawExif.raw)?.run {
            GeoPoint(
                lat = this[0],
                lon = this[1]
            )
        }

        // A missing or unparseable date becomes 0. Parsed times outside the range ServerTimeUtils
        // accepts are normalized first.
        val date = rawExif.raw?.DateTimeOriginal
            ?.let {
                try {
                    // Only ParseException is caught here; it is logged and null lets the chain
                    // fall through to the default.
                    dateFormat.parse(it)
                } catch (e: ParseException) {
                    CloudLogger.warning(ExifRemoteDataSource::class.java.name) { e.toString() }
                    null
                }
            }
            ?.time
            ?.run {
                if (ServerTimeUtils.isInvalid(this)) ServerTimeUtils.normalize(this) else this
            } ?: 0L

        return ExifProperties(
            width = rawExif.getWidth() ?: 0,
            height = rawExif.getHeight() ?: 0,
            orientation = rawExif.orientation?.toInt() ?: 0,
            creationTime = date,
            model = rawExif.getModel() ?: "",
            make = rawExif.getMake() ?: "",
            location = location
        )
    }
}

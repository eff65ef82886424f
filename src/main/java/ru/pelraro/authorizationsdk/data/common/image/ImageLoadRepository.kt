/*
 * Fetches an avatar through ImageLoadApi and decodes the body into a bitmap. It then derives cache
 * metadata from the response headers: the max-age, an expiry date, an avatar-type flag and the
 * etag. Each failure path returns ImageResult.Failure with a localized message instead of
 * throwing: a failed request, a missing body, or bytes that do not decode.
 */
package ru.pelraro.authorizationsdk.data.common.image

import android.graphics.BitmapFactory
import app.image.ImageData
import app.image.ImageResult
import strings.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.util.log.InternalLogger
import util2.isSameDate
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ImageLoadRepository(
    private val logger: InternalLogger,
    private val imageLoadApi: ImageLoadApi,
    private val resources: Resources,
    private val userAgent: String
) {

    companion object;

    /**
     * Fallback expiry set two days from the current time.
     */
    private fun defaultExpireDate() = Calendar.getInstance().also {
        it.time = Date()
        it.add(Calendar.DAY_OF_MONTH, 2)
    }.time

    /**
     * Max-age is in seconds, so it is scaled to milliseconds. For example, 600 gives a date ten
     * minutes from now.
     */
    private fun dateFromMaxAge(maxAge: Long) = Date().let {
        Date(it.time + maxAge * 1000)
    }

    /**
     * Parses an HTTP-style date in English, such as "Wed, 21 Oct 2015 07:28:00 GMT". A null, empty
     * or unparseable header yields null, so the caller falls back to max-age.
     */
    private fun parseExpireHeader(expireHeader: String?): Date? = try {
        if (expireHeader.isNullOrEmpty()) {
            null
        } else {
            val resultDate =
                SimpleDateFormat(
                    "EEE, dd MMM yyyy HH:mm:ss zzz",
                    Locale.US
                ).parse(expireHeader)
                    ?: return null
            val now = Date()
            // An expiry that has already passed, or that matches now under isSameDate, is replaced
            // by the two-day default.
            if (resultDate.before(now) ||
                resultDate.isSameDate(now)
            ) {
                defaultExpireDate()
            } else {
                resultDate
            }
        }
    } catch (e: ParseException) {
        null
    }

    private fun parseMaxAge(cacheHeader: String?): Long {
        val defaultMaxAge = 172800L // 2 * 24 * 60 * 60
        if (cacheHeader.isNullOrEmpty())
            return defaultMaxAge

        // Whitespace is stripped first. For example, "public, max-age=600" becomes ["public",
        // "max-age=600"], which gives 600.
        val directives = cacheHeader.replace("\\s".toRegex(), "").split(",")

        for (directive in directives) {
            // The first max-age directive decides the result. A non-numeric value, such as
            // "max-age=abc", gives the default instead of being skipped.
            if (directive.startsWith("max-age=")) {
                val maxAge: Long
                try {
                    maxAge = directive.replace("max-age=", "").toLong()
                } catch (e: NumberFormatException) {
                    return defaultMaxAge
                }
                return maxAge
            }
        }
        return defaultMaxAge
    }

    private fun isAvatarType(isAvatarHeader: String?) =
        "avatar".equals(isAvatarHeader, true)

    suspend fun getAvatar(email: String, size: Int): ImageResult {
        //todo handle exceptions not only here
        val response = try {
            imageLoadApi.getAvatar(
                userAgent,
                email,
                size.toString(),
                size.toString()
            )
        } catch (e: Exception) {
            logger.e("Cannot load avatar! ${e.message}")
            return ImageResult.Failure(resources.getString(StringIds.avatarLoadError))
        }

        val bytes = response.body()?.bytes()
            ?: return ImageResult.Failure(resources.getString(StringIds.avatarEmptyError))
        // decodeByteArray returns null for bytes it cannot decode. That case is reported below as
        // an empty avatar.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

        if (bitmap != null) {
            val maxAge = parseMaxAge(response.headers()["cache-control"])
            // A usable Expires header takes precedence. The max-age only sets the expiry when that
            // header is absent or invalid, but maxAge itself is always stored.
            val expiredDate = parseExpireHeader(response.headers()["expires"])
                ?: dateFromMaxAge(maxAge)
            val isAvatarType = isAvatarType(response.headers()["X-Icon_Type"])
            val tag = response.headers()["etag"]

            val avatarData = ImageData(bitmap, isAvatarType, tag, maxAge, expiredDate)
            return ImageResult.Success(avatarData)
        } else {
            return ImageResult.Failure(resources.getString(StringIds.avatarEmptyError))
        }
    }
}

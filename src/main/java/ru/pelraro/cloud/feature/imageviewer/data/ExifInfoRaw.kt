/*
 * Holds image metadata parsed from JSON by Gson and derives display values, preferring the EXIF
 * dimensions and falling back to the plain image size when an EXIF value is absent.
 */
package ru.pelraro.cloud.feature.imageviewer.data

import android.content.Context
import com.google.gson.annotations.SerializedName
import model.Configurable
import ru.pelraro.cloud.R

class ExifInfoRaw(
    @SerializedName("ExifHeight")
    val exifHeight: Int?,

    @SerializedName("ExifWidth")
    val exifWidth: Int?,

    @SerializedName("Height")
    private val imageHeight: Int?,

    @SerializedName("Width")
    private val imageWidth: Int?,

    val orientation: String?,
    @SerializedName("Raw") val raw: Raw?
) : Configurable {
    /**
     * Returns null unless both dimensions resolve; for example 4000 x 3000 gives "12.0" followed
     * by a non-breaking space and the pixels string resource.
     */
    fun getMegaPixels(context: Context): String? {
        val height = getHeight()
        val width = getWidth()
        return if (height == null || width == null) null else {
            val res = width * height
            val megaPixelsTotal = res / 1000000.0
            // rounded to two decimal places
            "${Math.round(megaPixelsTotal * 100.0) / 100.0}\u00A0${context.resources.getString(R.string.pixels)}"
        }
    }

    fun getHeight() = exifHeight ?: imageHeight
    fun getWidth() = exifWidth ?: imageWidth
    fun getMake() = raw?.make
    fun getModel() = raw?.model
}

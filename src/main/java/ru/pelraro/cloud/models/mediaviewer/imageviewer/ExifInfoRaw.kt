/*
 * Holds image size and camera data that Gson fills from the named JSON keys. The EXIF dimensions
 * are preferred over the plain ones, and make and model are read through the nested Raw object.
 * getMegaPixels turns the chosen dimensions into a localized megapixel label.
 */
package ru.pelraro.cloud.models.mediaviewer.imageviewer

import android.content.Context
import com.google.gson.annotations.SerializedName
import model.AnalyseConfig
import ru.pelraro.cloud.feature.imageviewer.data.Raw
import ru.pelraro.cloud.R

class ExifInfoRaw(
    @SerializedName("ExifHeight") val exifHeight: Int?,
    @SerializedName("ExifWidth") val exifWidth: Int?,
    @SerializedName("Height") private val imageHeight: Int?,
    @SerializedName("Width") private val imageWidth: Int?,
    val orientation: String?,
    @SerializedName("Raw") val raw: Raw?
) : AnalyseConfig {
    val height: Int?
        get() {
            return exifHeight ?: imageHeight
        }
    val width: Int?
        get() {
            return exifWidth ?: imageWidth
        }
    val model: String?
        get() {
            return raw?.model
        }
    val make: String?
        get() {
            return raw?.make
        }

    /**
     * Returns null unless both dimensions are known. Otherwise it rounds to two decimals: 4032 x
     * 3024 gives 12192768, then 12.192768, times 100 gives 1219.28, which rounds to 1219 and ends
     * as "12.19". A non-breaking space keeps the number and its unit on one line.
     */
    fun getMegaPixels(context: Context): String? {
        val h = height
        val w = width
        return if (h != null && w != null) {
            "${Math.round(w * h / 1E06 * 100.0) / 100.0}" +
                "\u00A0${context.resources.getString(R.string.imageviewer_info_megapixel)}"
        } else {
            null
        }
    }
}

/*
 * Holds the nested raw EXIF block read by Gson; the GPS and date fields map by their property
 * names, while model and make use explicit serialized names.
 */
package ru.pelraro.cloud.feature.imageviewer.data

import com.google.gson.annotations.SerializedName
import model.Configurable

class Raw(
    @SerializedName("Model")
    val model: String?,

    @SerializedName("Make")
    val make: String?,

    val GPSLatitude: Array<String>?,
    val GPSLatitudeRef: String?,
    val GPSLongitude: Array<String>?,
    val GPSLongitudeRef: String?,
    val DateTimeOriginal: String?
) : Configurable

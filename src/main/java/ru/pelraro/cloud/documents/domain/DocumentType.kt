/*
 * Document type with a numeric id and titles read from JSON keys title_ru and title_en.
 */
package ru.pelraro.cloud.documents.domain

import com.google.gson.annotations.SerializedName
import ru.pelraro.cloud.models.faces.BaseInfo

internal data class DocumentType(
    val id: Int,
    @SerializedName("title_ru") val titleRu: String,
    @SerializedName("title_en") val titleEn: String
) : BaseInfo()

package com.vk.api.generated.translations.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The texts translated, in the order they were sent, and the language they were read as.
 */
@Parcelize
data class TranslationsTranslateResponseDto(
    @SerializedName("texts")
    val texts: List<String>,
    @SerializedName("source_lang")
    val sourceLang: String? = null,
) : Parcelable

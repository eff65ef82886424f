package com.vk.superapp.api.generated.translations

import api.groups.ApiErrorParser
import app.api.requests.ApiRequest
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.translations.dto.TranslationsTranslateResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto

/**
 * translations.translate: the texts translated into the language asked for.
 */
interface TranslationsApi {
    fun translateTexts(texts: List<String>, translateTo: String): ApiRequest<TranslationsTranslateResponseDto> =
        ApiRequest("translations.translate", ::parseTranslate, ApiErrorParser()).apply {
            putStringListParam("texts", texts)
            putStringParam("translation_language", translateTo)
        }

    private fun parseTranslate(reader: JsonReader): TranslationsTranslateResponseDto {
        val type = TypeToken.getParameterized(SingleRootResponseDto::class.java, TranslationsTranslateResponseDto::class.java).type
        return GsonHolder.gson.fromJson<SingleRootResponseDto<TranslationsTranslateResponseDto>>(reader, type).response
    }
}

object TranslationsApiFactory {
    @JvmStatic
    fun create(): TranslationsApi = object : TranslationsApi {}
}

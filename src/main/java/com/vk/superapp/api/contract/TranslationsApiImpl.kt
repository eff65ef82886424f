package com.vk.superapp.api.contract

import com.vk.api.generated.translations.dto.TranslationsTranslateResponseDto
import com.vk.superapp.api.generated.translations.TranslationsApiFactory
import com.vk.superapp.api.internal.extensions.toTypedRequest
import io.reactivex.rxjava3.core.Single as r_2

/**
 * Each call creates a new translations API through the factory and converts it to r_2 with
 * toSingle.
 */
class TranslationsApiImpl : TranslateContract {
    override fun translateTexts(texts: List<String>, translateTo: String): r_2<TranslationsTranslateResponseDto> {
        return TranslationsApiFactory.create().translateTexts(
            texts,
            translateTo
        ).toTypedRequest().toSingle()
    }
}

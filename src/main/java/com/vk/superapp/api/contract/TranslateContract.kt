/*
 * Translates a list of texts into the language named by translateTo, returning the generated
 * translations response in a Single.
 */
package com.vk.superapp.api.contract

import com.vk.api.generated.translations.dto.TranslationsTranslateResponseDto

import io.reactivex.rxjava3.core.Single as r_2

interface TranslateContract {
    fun translateTexts(texts: List<String>, translateTo: String): r_2<TranslationsTranslateResponseDto>
}

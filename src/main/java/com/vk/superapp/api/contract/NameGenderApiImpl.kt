/*
 * Implements NameCheckApi on the utils API. Each call builds a request from UtilsApiProvider,
 * makes it typed, applies default settings with applyDefaults, and maps the reply into a single
 * value.
 */
package com.vk.superapp.api.contract

import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.superapp.api.generated.utils.UtilsApiProvider
import com.vk.superapp.api.internal.extensions.applyDefaults
import com.vk.superapp.api.internal.extensions.toTypedRequest
import com.vk.superapp.core.api.models.VkGender
import io.reactivex.rxjava3.core.Observable

internal class NameGenderApiImpl : NameCheckApi {

    /**
     * The value string of the guessed sex is converted with VkGender.fromString.
     */
    override fun detectGender(firstName: String, lastName: String): Observable<VkGender> {
        return (
            UtilsApiProvider.create()
                .utilsGuessUserSex(
                    firstName = firstName,
                    lastName = lastName
                ).toTypedRequest()
        ).applyDefaults()
            .toObservable()
            .map { VkGender.fromString(it.sex.value) }
    }

    /**
     * Shares utilsCheckUserName with checkFullNameAllowed, passing first and last names where that
     * method passes fullName. Both yield true only for BaseOkResponseDto.OK.
     */
    override fun checkNameAllowed(
        firstName: String,
        lastName: String
    ): Observable<Boolean> {
        return (
            UtilsApiProvider.create()
                .utilsCheckUserName(
                    firstName = firstName,
                    lastName = lastName
                ).toTypedRequest()
        ).applyDefaults()
            .toObservable()
            .map { it == BaseOkResponseDto.OK }
    }

    /**
     * Sends only fullName, leaving the first and last name arguments at their defaults.
     */
    override fun checkFullNameAllowed(fullName: String): Observable<Boolean> {
        return (
            UtilsApiProvider.create()
                .utilsCheckUserName(
                    fullName = fullName
                ).toTypedRequest()
        ).applyDefaults()
            .toObservable()
            .map { it == BaseOkResponseDto.OK }
    }
}

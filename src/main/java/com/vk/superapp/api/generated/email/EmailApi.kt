/*
 * Declares the two email requests and builds them in EmailRequests. Each builder creates an
 * ApiRequest for a fixed method name, attaches a Gson parser and an ApiErrorParser, then adds
 * parameters in an apply block. Callers go through an EmailApi instance, whose methods forward
 * here, and get back the request without it being sent.
 */
package com.vk.superapp.api.generated.email

import app.api.requests.ApiRequest
import app.api.requests.ApiRequest as ApiMethodRequest
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.email.dto.DorveLiaResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto
import api.groups.ApiErrorParser

interface EmailApi {
    fun createEmail(
        username: String,
        adsAcceptance: Boolean?,
    ): ApiRequest<DorveLiaResponseDto>

    fun canCreateEmail(
        username: String,
    ): ApiRequest<DorveLiaResponseDto>

    object EmailRequests {
        // Gson cannot see generic arguments at runtime, so the wrapper type is built with
        // TypeToken.getParameterized before its response property is unwrapped.
        // parseCreateResponse below repeats the same logic.
        private fun parseCanCreateResponse(it: JsonReader): DorveLiaResponseDto {
            return GsonHolder.gson.fromJson<SingleRootResponseDto<DorveLiaResponseDto>>(
                it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, DorveLiaResponseDto::class.java).type
            ).response
        }

        private fun parseCreateResponse(it: JsonReader): DorveLiaResponseDto {
            return GsonHolder.gson.fromJson<SingleRootResponseDto<DorveLiaResponseDto>>(
                it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, DorveLiaResponseDto::class.java).type
            ).response
        }
        fun canCreateEmail(
            api: EmailApi,
            username: String,
        ): ApiRequest<DorveLiaResponseDto> = ApiMethodRequest(
            method = "email.canCreate",
            parser = EmailRequests::parseCanCreateResponse,
            errorParser = ApiErrorParser()
        ).apply {
            // Both builders pass username with the same two numeric arguments, so a change to one
            // should be made to the other.
            putStringParam("username", username, 2, 31)
        }

        fun createEmail(
            api: EmailApi,
            username: String,
            adsAcceptance: Boolean?,
        ): ApiRequest<DorveLiaResponseDto> = ApiMethodRequest(
            method = "email.create",
            parser = EmailRequests::parseCreateResponse,
            errorParser = ApiErrorParser()
        ).apply {
            putStringParam("username", username, 2, 31)
            // A null adsAcceptance adds no parameter at all, rather than sending false.
            adsAcceptance?.let {
                putBooleanParam("ads_acceptance", it)
            }
        }
    }
}

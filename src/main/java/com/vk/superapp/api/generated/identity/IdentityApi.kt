/*
 * Builds request objects for the identity server methods that add, edit and delete a user's
 * addresses, emails and phones, list labels, and fetch the contact card. IdentityApi declares one
 * method per server call, and the nested IdentityApiRequests object holds the builders: each
 * creates an ApiRequest from the method name, a response parser and an ApiErrorParser, then fills
 * in the request parameters inside apply. Optional arguments are added only when non-null, so a
 * null argument leaves that parameter out of the request entirely. Every parser reads the JSON
 * through the shared GsonHolder.gson instance and unwraps the single response root into the
 * declared result type.
 */
package com.vk.superapp.api.generated.identity

import api.groups.ApiErrorParser
import app.api.requests.ApiRequest as ApiMethodCall
import app.api.requests.ApiRequest
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.vk.api.generated.base.dto.BaseCreateResponseDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.api.generated.identity.dto.IdentityAddAddressLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddEmailLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddPhoneLabelIdDto
import com.vk.api.generated.identity.dto.IdentityAddressResponseDto
import com.vk.api.generated.identity.dto.IdentityEditAddressLabelIdDto
import com.vk.api.generated.identity.dto.IdentityEditEmailLabelIdDto
import com.vk.api.generated.identity.dto.IdentityEditPhoneLabelIdDto
import com.vk.api.generated.identity.dto.IdentityGetCardResponseDto
import com.vk.api.generated.identity.dto.IdentityGetLabelsTypeDto
import com.vk.api.generated.identity.dto.IdentityLabelDto
import com.vk.api.generated.identity.dto.IdentityPhoneResponseDto
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.api.generated.SingleRootResponseDto

/**
 * Contract that IdentityApiFactory.create implements by delegating to IdentityApiRequests; the
 * type argument of each returned ApiRequest is the DTO its parser produces.
 */
interface IdentityApi {
    /**
     * countryId, cityId and specifiedAddress are required; postalCode, labelId and labelName may
     * be null, and each null one is left out of the built request.
     */
    fun addAddress(
        countryId: Int,
        cityId: Int,
        specifiedAddress: String,
        postalCode: String?,
        labelId: IdentityAddAddressLabelIdDto?,
        labelName: String?,
    ): ApiRequest<IdentityAddressResponseDto>

    fun addEmail(
        email: String,
        labelId: IdentityAddEmailLabelIdDto?,
        labelName: String?,
    ): ApiRequest<BaseCreateResponseDto>

    fun addPhone(
        phoneNumber: String,
        labelId: IdentityAddPhoneLabelIdDto?,
        labelName: String?,
    ): ApiRequest<IdentityPhoneResponseDto>

    fun deleteAddress(id: Int): ApiRequest<BaseOkResponseDto>

    fun deleteEmail(id: Int): ApiRequest<BaseOkResponseDto>

    fun deletePhone(id: Int): ApiRequest<BaseOkResponseDto>

    /**
     * Takes the same arguments as addAddress plus the id of the address to change, but the label
     * uses the edit-specific IdentityEditAddressLabelIdDto type rather than the add one.
     */
    fun editAddress(
        id: Int,
        countryId: Int,
        cityId: Int,
        specifiedAddress: String,
        postalCode: String?,
        labelId: IdentityEditAddressLabelIdDto?,
        labelName: String?,
    ): ApiRequest<IdentityAddressResponseDto>

    fun editEmail(
        id: Int,
        email: String,
        labelId: IdentityEditEmailLabelIdDto?,
        labelName: String?,
    ): ApiRequest<BaseOkResponseDto>

    fun editPhone(
        id: Int,
        phoneNumber: String,
        labelId: IdentityEditPhoneLabelIdDto?,
        labelName: String?,
    ): ApiRequest<IdentityPhoneResponseDto>

    fun getCard(): ApiRequest<IdentityGetCardResponseDto>

    /**
     * A null type sends no type parameter.
     */
    fun getLabels(type: IdentityGetLabelsTypeDto?): ApiRequest<List<IdentityLabelDto>>

    /**
     * Stateless builders called by the IdentityApi implementation in IdentityApiFactory; each call
     * constructs a new request, so two calls never share parameters.
     */
    object IdentityApiRequests {
        /**
         * Deletes user's additional email address.
         * @param id - Email ID
         */
        fun deleteEmail(api: IdentityApi, id: Int): ApiRequest<BaseOkResponseDto> = ApiMethodCall("identity.deleteEmail",
            { parseDeleteEmailResult(it) }, ApiErrorParser()).apply {
            putIntParam("id", id, 0)
        }

        /**
         * Deletes user's additional phone number.
         * @param id - Phone ID.
         */
        fun deletePhone(api: IdentityApi, id: Int): ApiRequest<BaseOkResponseDto> = ApiMethodCall("identity.deletePhone",
            { parseDeletePhoneResult(it) }, ApiErrorParser()).apply {
            putIntParam("id", id, 0)
        }

        /**
         * Updates current information about a user's place of residence.
         * @param id - Address id.
         * @param countryId - Country ID.
         * @param cityId - City ID.
         * @param specifiedAddress - Street and house.
         * @param postalCode - Postal code.
         * @param labelId - Address label.
         * @param labelName - User-defined address name.
         */
        fun editAddress(
            api: IdentityApi,
            id: Int,
            countryId: Int,
            cityId: Int,
            specifiedAddress: String,
            postalCode: String?,
            labelId: IdentityEditAddressLabelIdDto?,
            labelName: String?,
        ): ApiRequest<IdentityAddressResponseDto> = ApiMethodCall("identity.editAddress",
            { parseEditAddressResult(it) }, ApiErrorParser()).apply {
            // Required parameters come first in a fixed order: id, the two location ids, then the
            // address text. Every required int is put with the same trailing 0 argument, while
            // label_id below is put without it.
            putIntParam("id", id, 0)
            putIntParam("country_id", countryId, 0)
            putIntParam("city_id", cityId, 0)
            putStringParam("specified_address", specifiedAddress)
            // A null postalCode leaves postal_code out of the request; a non-null one is passed to
            // putStringParam as given.
            postalCode?.also {
                putStringParam("postal_code", it)
            }
            labelId?.also {
                // The label DTO is sent as its Int value, so a label whose value is 1 becomes
                // label_id=1.
                putIntParam("label_id", it.value)
            }
            labelName?.also {
                // label_name is added independently of label_id, so both, either or neither may
                // appear in the request.
                putStringParam("label_name", it)
            }
        }

        /**
         * Edits user's additional email.
         * @param id - Email ID.
         * @param email - New email text.
         * @param labelId - Email label ID.
         * @param labelName - User-defined email label.
         */
        fun editEmail(
            api: IdentityApi,
            id: Int,
            email: String,
            labelId: IdentityEditEmailLabelIdDto?,
            labelName: String?,
        ): ApiRequest<BaseOkResponseDto> = ApiMethodCall("identity.editEmail",
            { parseEditEmailResult(it) }, ApiErrorParser()).apply {
            putIntParam("id", id, 0)
            // email is required and always put; only the two label fields are optional.
            putStringParam("email", email)
            labelId?.also {
                putIntParam("label_id", it.value)
            }
            labelName?.also {
                putStringParam("label_name", it)
            }
        }

        /**
         * Edits user's additional phone number.
         * @param id - Phone ID.
         * @param phoneNumber - Phone number.
         * @param labelId - Phone label ID.
         * @param labelName - User-defined label of phone.
         */
        fun editPhone(
            api: IdentityApi,
            id: Int,
            phoneNumber: String,
            labelId: IdentityEditPhoneLabelIdDto?,
            labelName: String?,
        ): ApiRequest<IdentityPhoneResponseDto> = ApiMethodCall("identity.editPhone",
            { parseEditPhoneResult(it) }, ApiErrorParser()).apply {
            putIntParam("id", id, 0)
            // phoneNumber is always put; the label fields follow the same null-means-omitted rule
            // as in editEmail.
            putStringParam("phone_number", phoneNumber)
            labelId?.also {
                putIntParam("label_id", it.value)
            }
            labelName?.also {
                putStringParam("label_name", it)
            }
        }

        /**
         * Retrieves additional information about user contacts.
         */
        fun getCard(api: IdentityApi): ApiRequest<IdentityGetCardResponseDto> = ApiMethodCall("identity.getCard",
            { parseCardResult(it) }, ApiErrorParser())

        /**
         * Gets a list of labels.
         * @param type - Label type.
         */
        fun getLabels(api: IdentityApi, type: IdentityGetLabelsTypeDto?):
                ApiRequest<List<IdentityLabelDto>> = ApiMethodCall("identity.getLabels",
            { parseLabelsResult(it) }, ApiErrorParser()).apply {
            // The type is put as its string value, unlike the label ids, which go as ints.
            type?.also {
                putStringParam("type", it.value)
            }
        }

        /**
         * Adds a new user address.
         * @param countryId - Country ID.
         * @param cityId - City ID.
         * @param specifiedAddress - Street and house.
         * @param postalCode - Postal code.
         * @param labelId - Address label.
         * @param labelName - User-defined address name.
         */
        fun addAddress(
            api: IdentityApi,
            countryId: Int,
            cityId: Int,
            specifiedAddress: String,
            postalCode: String?,
            labelId: IdentityAddAddressLabelIdDto?,
            labelName: String?,
        ): ApiRequest<IdentityAddressResponseDto> = ApiMethodCall("identity.addAddress",
            { parseAddAddressResult(it) }, ApiErrorParser()).apply {
            // Unlike editAddress, no id is put; the request starts with the location ids.
            putIntParam("country_id", countryId, 0)
            putIntParam("city_id", cityId, 0)
            putStringParam("specified_address", specifiedAddress)
            postalCode?.also {
                putStringParam("postal_code", it)
            }
            labelId?.also {
                putIntParam("label_id", it.value)
            }
            labelName?.also {
                putStringParam("label_name", it)
            }
        }

        /**
         * Adds user's additional email.
         * @param email - Email text
         * @param labelId - Email label ID.
         * @param labelName - User-defined email label.
         */
        fun addEmail(
            api: IdentityApi,
            email: String,
            labelId: IdentityAddEmailLabelIdDto?,
            labelName: String?,
        ): ApiRequest<BaseCreateResponseDto> = ApiMethodCall("identity.addEmail",
            { parseAddEmailResult(it) }, ApiErrorParser()).apply {
            // email is the only required parameter of this request.
            putStringParam("email", email)
            labelId?.also {
                putIntParam("label_id", it.value)
            }
            labelName?.also {
                putStringParam("label_name", it)
            }
        }

        /**
         * Adds user's additional phone number.
         * @param phoneNumber - Phone number.
         * @param labelId - Phone label ID.
         * @param labelName - User-defined label of phone.
         */
        fun addPhone(
            api: IdentityApi,
            phoneNumber: String,
            labelId: IdentityAddPhoneLabelIdDto?,
            labelName: String?,
        ): ApiRequest<IdentityPhoneResponseDto> = ApiMethodCall("identity.addPhone",
            { parseAddPhoneResult(it) }, ApiErrorParser()).apply {
            // phone_number is the only required parameter; both label fields are optional.
            putStringParam("phone_number", phoneNumber)
            labelId?.also {
                putIntParam("label_id", it.value)
            }
            labelName?.also {
                putStringParam("label_name", it)
            }
        }

        /**
         * Deletes user's residence address information.
         * @param id - Address id.
         */
        fun deleteAddress(api: IdentityApi, id: Int): ApiRequest<BaseOkResponseDto> =
            ApiMethodCall("identity.deleteAddress", { parseDeleteAddressResult(it) },
                ApiErrorParser()).apply {
                // The id is the only parameter, put with the same trailing 0 argument as the other
                // required ints.
                putIntParam("id", id, 0)
            }

        // A class literal alone cannot carry a generic type argument to Gson, so the full type
        // SingleRootResponseDto<IdentityAddressResponseDto> is built with
        // TypeToken.getParameterized. The wrapper is then dropped and only its response field is
        // returned.
        private fun parseAddAddressResult(it: JsonReader): IdentityAddressResponseDto {
            val gson = GsonHolder.gson
            return gson.fromJson<SingleRootResponseDto<IdentityAddressResponseDto>>(it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, IdentityAddressResponseDto::class.java).type)
                .response
        }

        // Same unwrapping as parseAddAddressResult, with BaseCreateResponseDto as the payload
        // type.
        private fun parseAddEmailResult(it: JsonReader): BaseCreateResponseDto {
            val gson = GsonHolder.gson
            return gson.fromJson<SingleRootResponseDto<BaseCreateResponseDto>>(it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseCreateResponseDto::class.java).type)
                .response
        }

        // Shared by addPhone only; parseEditPhoneResult repeats the same body for editPhone.
        private fun parseAddPhoneResult(it: JsonReader): IdentityPhoneResponseDto {
            val gson = GsonHolder.gson
            return gson.fromJson<SingleRootResponseDto<IdentityPhoneResponseDto>>(it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, IdentityPhoneResponseDto::class.java).type)
                .response
        }

        // The three delete parsers and parseEditEmailResult all unwrap this same BaseOkResponseDto
        // shape.
        private fun parseDeleteAddressResult(it: JsonReader): BaseOkResponseDto {
            val gson = GsonHolder.gson
            return gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java).type)
                .response
        }

        private fun parseDeleteEmailResult(it: JsonReader): BaseOkResponseDto {
            val gson = GsonHolder.gson
            return gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java).type)
                .response
        }

        private fun parseDeletePhoneResult(it: JsonReader): BaseOkResponseDto {
            val gson = GsonHolder.gson
            return gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java).type)
                .response
        }

        // editAddress and addAddress yield the same payload type, so this body matches
        // parseAddAddressResult.
        private fun parseEditAddressResult(it: JsonReader): IdentityAddressResponseDto {
            val gson = GsonHolder.gson
            return gson.fromJson<SingleRootResponseDto<IdentityAddressResponseDto>>(it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, IdentityAddressResponseDto::class.java).type)
                .response
        }

        private fun parseEditEmailResult(it: JsonReader): BaseOkResponseDto {
            val gson = GsonHolder.gson
            return gson.fromJson<SingleRootResponseDto<BaseOkResponseDto>>(it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, BaseOkResponseDto::class.java).type)
                .response
        }

        private fun parseEditPhoneResult(it: JsonReader): IdentityPhoneResponseDto {
            val gson = GsonHolder.gson
            return gson.fromJson<SingleRootResponseDto<IdentityPhoneResponseDto>>(it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, IdentityPhoneResponseDto::class.java).type)
                .response
        }

        // getCard sends no parameters, so this parser alone shapes that call's result.
        private fun parseCardResult(it: JsonReader): IdentityGetCardResponseDto {
            val gson = GsonHolder.gson
            return gson.fromJson<SingleRootResponseDto<IdentityGetCardResponseDto>>(it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java, IdentityGetCardResponseDto::class.java).type)
                .response
        }

        // The payload is itself generic, so the inner type List<IdentityLabelDto> is built first
        // and then used as the argument of the outer SingleRootResponseDto type. With the raw List
        // class, Gson would fill the list with its default map objects instead of
        // IdentityLabelDto.
        private fun parseLabelsResult(it: JsonReader): List<IdentityLabelDto> {
            val gson = GsonHolder.gson
            return gson.fromJson<SingleRootResponseDto<List<IdentityLabelDto>>>(it,
                TypeToken.getParameterized(SingleRootResponseDto::class.java,
                    TypeToken.getParameterized(List::class.java, IdentityLabelDto::class.java).type).type)
                .response
        }
    }
}

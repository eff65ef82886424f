/*
 * Provides the IdentityApi implementation: create returns an anonymous object whose every method
 * forwards its arguments unchanged to the matching IdentityApiRequests builder and passes itself
 * as the api argument. The object holds no fields, so instances from separate create calls behave
 * the same. Each method call returns a newly built request.
 */
package com.vk.superapp.api.generated.identity

import app.api.requests.ApiRequest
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

object IdentityApiFactory {
    /**
     * Each call creates a new anonymous instance; since no method changes any state, one instance
     * can be kept and reused.
     */
    fun create(): IdentityApi = object : IdentityApi {
        override fun getCard(): ApiRequest<IdentityGetCardResponseDto> =
            IdentityApi.IdentityApiRequests.getCard(this)

        // Arguments must be forwarded in the builder's order. Most are Ints or nullable Strings,
        // so a swap would still compile but would send, say, cityId as country_id.
        override fun editAddress(
            id: Int,
            countryId: Int,
            cityId: Int,
            specifiedAddress: String,
            postalCode: String?,
            labelId: IdentityEditAddressLabelIdDto?,
            labelName: String?,
        ): ApiRequest<IdentityAddressResponseDto> =
            IdentityApi.IdentityApiRequests.editAddress(this, id, countryId, cityId, specifiedAddress, postalCode, labelId, labelName)

        // Same forwarding as editAddress without the id, and with the add-specific label type.
        override fun addAddress(
            countryId: Int,
            cityId: Int,
            specifiedAddress: String,
            postalCode: String?,
            labelId: IdentityAddAddressLabelIdDto?,
            labelName: String?,
        ): ApiRequest<IdentityAddressResponseDto> =
            IdentityApi.IdentityApiRequests.addAddress(this, countryId, cityId, specifiedAddress, postalCode, labelId, labelName)

        // Only the id is forwarded; the response parses as BaseOkResponseDto.
        override fun deletePhone(id: Int): ApiRequest<BaseOkResponseDto> = IdentityApi.IdentityApiRequests.deletePhone(this, id)

        // The result is BaseCreateResponseDto, unlike the BaseOkResponseDto that editEmail
        // returns.
        override fun addEmail(
            email: String,
            labelId: IdentityAddEmailLabelIdDto?,
            labelName: String?,
        ): ApiRequest<BaseCreateResponseDto> = IdentityApi.IdentityApiRequests.addEmail(this, email, labelId, labelName)

        override fun addPhone(
            phoneNumber: String,
            labelId: IdentityAddPhoneLabelIdDto?,
            labelName: String?,
        ): ApiRequest<IdentityPhoneResponseDto> =
            IdentityApi.IdentityApiRequests.addPhone(this, phoneNumber, labelId, labelName)

        override fun deleteAddress(id: Int): ApiRequest<BaseOkResponseDto> =
            IdentityApi.IdentityApiRequests.deleteAddress(this, id)

        // A null type is passed through unchanged, and the builder then omits the type parameter.
        override fun getLabels(type: IdentityGetLabelsTypeDto?): ApiRequest<List<IdentityLabelDto>> =
            IdentityApi.IdentityApiRequests.getLabels(this, type)

        override fun editPhone(
            id: Int,
            phoneNumber: String,
            labelId: IdentityEditPhoneLabelIdDto?,
            labelName: String?,
        ): ApiRequest<IdentityPhoneResponseDto> =
            IdentityApi.IdentityApiRequests.editPhone(this, id, phoneNumber, labelId, labelName)

        // The label is the edit variant, so values of IdentityAddEmailLabelIdDto cannot be passed
        // here.
        override fun editEmail(
            id: Int,
            email: String,
            labelId: IdentityEditEmailLabelIdDto?,
            labelName: String?,
        ): ApiRequest<BaseOkResponseDto> =
            IdentityApi.IdentityApiRequests.editEmail(this, id, email, labelId, labelName)

        // Deleting only needs the id; the request is built by the same builder the interface
        // names.
        override fun deleteEmail(id: Int): ApiRequest<BaseOkResponseDto> =
            IdentityApi.IdentityApiRequests.deleteEmail(this, id)
    }
}

/*
 * Converts generated auth API DTOs into the superapp QR and modal-auth models and tolerates absent
 * fields. toAuthResponse is the entry point: it maps the user to a Profile and the auth info
 * through toAuthInfo. toAuthInfo in turn maps the device and client info, and the client's scopes
 * and terms links go through the scope and agreement-link converters. Missing strings become
 * empty, missing numbers zero and missing flags false, while absent lists and nested parts stay
 * null.
 */
package com.vk.auth.modal.base

import com.vk.api.generated.apps.dto.AppsScopeDto
import com.vk.api.generated.auth.dto.AuthAgreementLinkDto
import com.vk.api.generated.auth.dto.AuthCodeAuthClientInfoDto
import com.vk.api.generated.auth.dto.AuthCodeAuthDeviceInfoDto
import com.vk.api.generated.auth.dto.AuthCodeAuthInfoDto
import com.vk.api.generated.auth.dto.AuthCodeAuthUserDto
import com.vk.api.generated.auth.dto.AuthProcessAuthCodeResponseDto
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import com.vk.superapp.api.dto.qr.AuthInfo
import com.vk.superapp.api.dto.qr.ClientInfo
import com.vk.superapp.api.dto.qr.DeviceInfo
import com.vk.superapp.api.dto.qr.ModalAuthFlowType
import com.vk.superapp.api.dto.qr.Profile
import com.vk.superapp.api.dto.qr.QrInfoResponse
import com.vk.superapp.api.dto.qr.TermsLinksResponse

internal fun emptyDeviceInfo(): DeviceInfo = DeviceInfo(
    name = "",
    platform = "",
    platformVersion = "",
    label = "",
    ua = ""
)

internal fun AppsScopeDto.toVkAuthAppScope(): VkAuthAppScope {
    return VkAuthAppScope(
        scope = scope.value,
        description = description.orEmpty(),
        iconName = iconName
    )
}

/**
 * Works on a null receiver, giving clientId 0, an empty name, isVerified false and null clientRef,
 * scopes and termsLinks. clientRef falls back to defaultRef when it is absent.
 */
internal fun AuthCodeAuthClientInfoDto?.toClientInfo(): ClientInfo = ClientInfo(
    clientId = this?.clientId ?: 0,
    name = this?.name.orEmpty(),
    clientRef = this?.clientRef ?: this?.defaultRef,
    isVerified = this?.isVerified ?: false,
    scopes = this?.scopes?.map { it.toVkAuthAppScope() },
    termsLinks = this?.termsLinks?.map { it.toAgreementLink() }
)

internal fun AuthCodeAuthDeviceInfoDto?.toDeviceInfo(): DeviceInfo = DeviceInfo(
    name = this?.name.orEmpty(),
    platform = this?.platform.orEmpty(),
    platformVersion = this?.platformVersion.orEmpty(),
    label = this?.label.orEmpty(),
    ua = this?.ua.orEmpty()
)

internal fun AuthCodeAuthInfoDto.toAuthInfo(authType: ModalAuthFlowType?): AuthInfo = AuthInfo(
    requestId = requestId.orEmpty(),
    deviceInfo = deviceInfo?.toDeviceInfo() ?: emptyDeviceInfo(),
    clientInfo = clientInfo.toClientInfo(),
    authFlowType = authType ?: ModalAuthFlowType.fromValue(authFlowType ?: 0),
    authFlowId = authFlowId.orEmpty()
)

internal fun AuthCodeAuthUserDto.toUserInfo(): Profile = Profile(
    profileId = profileId,
    firstName = firstName,
    lastName = lastName,
    photoUrl = photoUrl
)

/**
 * The default null authType lets toAuthInfo derive the flow type from the DTO itself.
 */
internal fun AuthProcessAuthCodeResponseDto.toAuthResponse(authType: ModalAuthFlowType? = null): QrInfoResponse =
    QrInfoResponse(
        response = user?.toUserInfo(),
        authInfo = authInfo?.toAuthInfo(authType),
        status = status?.value
    )

internal fun AuthAgreementLinkDto.toAgreementLink(): TermsLinksResponse = TermsLinksResponse(
    name = name.orEmpty(),
    uri = uri.orEmpty()
)

/*
 * Flattens a QR auth request into a ModalAuthInfo, which includes a ConsentScreenInfo for the
 * consent screen. The request carries the flow type, code, auth id, client details, profile and
 * external flag. All the work is in toModalAuthInfo, a stateless mapping that copies fields across
 * and fills in defaults. When clientInfo is null, the client name and icon URL become empty
 * strings, the service id and scopes stay null, the terms list is empty and isOfficialClient is
 * false.
 */
package com.vk.auth.modal.base

import com.vk.auth.main.TermsLink
import com.vk.auth.ui.consent.ConsentScreenInfo
import auth.details.AuthInfo2
import com.vk.superapp.api.dto.qr.ModalAuthFlowType
import com.vk.superapp.api.dto.qr.Profile

internal class ModalAuthInfoFactory {

    /**
     * Input bundle gathered by the caller; every field is required and non-null.
     */
    class AuthParams(
        val flowType: ModalAuthFlowType,
        val code: String,
        val authId: String,
        val clientInfo: AuthInfo2,
        val profile: Profile,
        val isExternal: Boolean,
    )

    fun toModalAuthInfo(params: AuthParams): ModalAuthInfo {
        val flowType = params.flowType
        val code = params.code
        val authId = params.authId
        /**
         * A missing clientInfo or client name becomes "" rather than null.
         */
        val appName = params.clientInfo.clientInfo?.clientName.orEmpty()
        val domain = params.clientInfo.domain
        val scopeSpecific = params.clientInfo.device.scopeSpecific
        val scopeBasic = params.clientInfo.device.scopeBasic
        val scopeBackground = params.clientInfo.device.scopeBackground
        val firstName = params.profile.userFirstName
        val avatarUrl = params.profile.userAvatarUrl
        val scopeAcquisition = params.clientInfo.device.scopeAcquisition
        val scopeSecure = params.clientInfo.device.scopeSecure
        val isOfficialClient = params.clientInfo.clientInfo?.isOfficialClient ?: false
        /**
         * The profile phone is passed on as profilePhone, or "" when absent.
         */
        val initials = params.profile.phone.orEmpty()
        val isExternal = params.isExternal
        val consentScreenInfo = ConsentScreenInfo(
            serviceId = params.clientInfo.clientInfo?.clientId,
            serviceName = params.clientInfo.clientInfo?.clientName.orEmpty(),
            iconUrl = params.clientInfo.clientInfo?.clientIconUrl.orEmpty(),
            scopes = params.clientInfo.clientInfo?.scopeList,
            termsLinks = params.clientInfo.clientInfo?.termsLink?.map { modelTermsLink ->
                TermsLink(modelTermsLink.name,modelTermsLink.name,modelTermsLink.url)
            }.orEmpty()
        )
        /**
         * The device's scopeBackground is passed as the scopes field; the other device scope
         * values go to their same-named fields.
         */
        return ModalAuthInfo(
            flowType = flowType,
            code = code,
            authId = authId,
            appName = appName,
            domain = domain,
            scopeSpecific = scopeSpecific,
            scopeBasic = scopeBasic,
            scopeSecure = scopeSecure,
            scopes = scopeBackground,
            firstName = firstName,
            avatarUrl = avatarUrl,
            profilePhone = initials,
            scopeAcquisition = scopeAcquisition,
            isOfficialClient = isOfficialClient,
            consentScreenInfo = consentScreenInfo,
            isExternal = isExternal
        )
    }
}

/*
 * A LegalInfoLinks whose user agreement link gets EmailAdsConsent's ads-acceptance parameters
 * appended on every read.
 */
package com.vk.auth.main

import com.vk.auth.utils.EmailAdsConsent

class TransformedLegalInfoLinks(
    clientUserAgreementLink: String,
    clientPrivacyPolicyLink: String,
    clientSupportServiceLink: String? = null
) : LegalInfoLinks(clientUserAgreementLink, clientPrivacyPolicyLink, clientSupportServiceLink) {

    override val userAgreementLink: String
        get() = EmailAdsConsent.appendAdsAcceptanceParams(super.userAgreementLink)

}

package com.vk.auth.main

/**
 * The client's legal links: user agreement, privacy policy and, when given, support and service.
 */
open class LegalInfoLinks(
    clientUserAgreementLink: String,
    clientPrivacyPolicyLink: String,
    clientSupportServiceLink: String? = null
) {
    open val userAgreementLink: String = clientUserAgreementLink
    val privacyPolicyLink: String = clientPrivacyPolicyLink
    val supportLink: String? = clientSupportServiceLink
    var serviceLink: String? = null
}

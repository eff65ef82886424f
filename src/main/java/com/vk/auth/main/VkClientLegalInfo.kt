/*
 * Holds the client's user agreement, privacy policy and optional support links, along with a
 * terms-link provider that returns an empty list unless replaced.
 */
package com.vk.auth.main

open class VkClientLegalInfo(
    open val clientUserAgreementLink: String,
    open val clientPrivacyPolicyLink: String,
    open val clientSupportServiceLink: String? = null
) {

    constructor(linksProvider: () -> List<TermsLink>) : this("", "", "") {
        this.linksProvider = linksProvider
    }

    var linksProvider: () -> List<TermsLink> = { emptyList() }

}

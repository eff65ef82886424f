package com.vk.auth.main

/** Legal info links that also carry the provider of the extra terms links, set after it is built. */
class LegalInfoWithProvider(
    userAgreementLink: String,
    privacyPolicyLink: String,
    supportServiceLink: String?,
) : VkClientLegalInfo(userAgreementLink, privacyPolicyLink, supportServiceLink) {

    fun setLinksProvider(provider: () -> List<TermsLink>) {
        linksProvider = provider
    }
}

/*
 * Holds two required strings: the privacy policy URL and the user terms URL.
 */
package auth.config

data class VkAgreementsConfig(
    val privacyPolicyUrl: String,
    val userTermsUrl: String
)

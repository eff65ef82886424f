/*
 * Holds the mail terms text, the VK ID terms text and the privacy URL. Each has a default, so it
 * can be built with no arguments.
 */
package auth.config

data class VkMailAgreementsConfig(
    val userTermsMailUrlText: String = "",
    val userTermsVkIdUrlText: String = "",
    val privacyPolicyUrl: String = "",
)

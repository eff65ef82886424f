/*
 * Immutable registration settings: two enable flags, a terms url, and tabs and confirm-request
 * flags.
 */
package auth.config2

data class RegConfig(
    val socialRegEnabled: Boolean,
    val mainRegEnabled: Boolean,
    val userTermsUrl: String,
    val isUseTabs: Boolean,
    val vkTokenThrowingInConfirmRequest: Boolean
)

/*
 * Models the cloud sign-in configuration as a sealed interface with three cases. Two parameterless
 * route objects are identified by fixed toString names. A CloudConfig data class carries the
 * agreements link, feature flags, client credentials, verification settings and the enabled code
 * routes. Each case overrides toString, so logs show a short name or a dump with secrets masked.
 */
package app.cloud.config

import app.auth.check.VerifyConfig

sealed interface CloudAuthConfig {
    /**
     * Being objects, each route has one instance, and equality is identity.
     */
    object VkMailRoute : CloudAuthConfig {
        override fun toString(): String {
            return "VkMail"
        }
    }

    object MailRoute : CloudAuthConfig {
        override fun toString(): String {
            return "Mail"
        }
    }

    /**
     * Every field has a default, so CloudConfig() enables VK login, phone auth and all code
     * routes, sets o2client to cloud-android and leaves the links and credentials empty.
     */
    data class CloudConfig(
        val loginAgreementsLink: String = "",
        val isCloudLoginVkEnabled: Boolean = true,
        val isPhoneAuthAvailable: Boolean = true,
        val okAppId: String = "",
        val okAppKey: String = "",
        val o2client: String = "cloud-android",
        val appClientSecret: String = "",
        val externalOauthRedirectUri: String = "",
        val libverifyConfig: VerifyConfig = VerifyConfig(),
        val verificationCodeRoutes: VerificationCodeRoutes = VerificationCodeRoutes()
    ) : CloudAuthConfig {
        /**
         * Hand-written toString prints every field in the same order as the constructor, with the
         * app key and client secret masked.
         */
        override fun toString(): String {
            // This override replaces the generated data-class toString, so a new constructor field
            // appears in logs only if a matching line is added here.
            return "Cloud(" +
                    "loginAgreementsLink=$loginAgreementsLink, " +
                    "isCloudLoginVkEnabled=$isCloudLoginVkEnabled, " +
                    "isPhoneAuthAvailable=$isPhoneAuthAvailable, " +
                    "okAppId=$okAppId, " +
                    "okAppKey=***, " +
                    "o2client=$o2client, " +
                    "appClientSecret=***, " +
                    "externalOauthRedirectUri=$externalOauthRedirectUri, " +
                    "libverifyConfig=$libverifyConfig, " +
                    "verificationCodeRoutes=$verificationCodeRoutes)"
        }
    }
}

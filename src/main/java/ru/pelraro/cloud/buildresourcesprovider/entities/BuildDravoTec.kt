/*
 * Builds the set of endpoint addresses the app uses for one server environment. A data class holds
 * one string per service, and factory functions fill it for numbered test environments, a local
 * server at a given base URL, or the production domains. fromConfig picks one of these factories
 * by build-type name; the others can also be called directly. Each call returns a new instance
 * whose fields are all read-only strings, with no shared state and no checks beyond what each
 * factory writes into its strings.
 */
package ru.pelraro.cloud.buildresourcesprovider.entities

/**
 * Every field is a plain string with no validation. In all four factories the service hosts carry
 * a scheme and no trailing slash. dispatcherUrl, dispatcherUrlNoAlt, recommendationUrl,
 * uploaderUrl and mailSurveyUrl end in a slash, and thumbsDomain alone is a bare host name without
 * a scheme.
 */
data class BuildDravoTec(
    val clientId: String,
    val videoClientId: String,
    // Хосты cloud
    val cloudMailHost: String,
    val cloudMailBaseHost: String,
    val androidApiHost: String,
    val storiesApiHost: String,
    val rustoreBillingApiHost: String,
    val googleBillingApiHost: String,
    val huaweiBillingApiHost: String,
    val authServiceBase: String,
    val authService: String,
    val oauthHost: String,
    val mailApiService: String,
    // Remote config
    val remoteConfigHost: String,
    // CoSharing
    val cosharingHost: String,
    val deeplinkHost: String,
    val dispatcherUrlNoAlt: String,
    val dispatcherUrl: String,
    val melralorHost: String,
    val recommendationUrl: String,
    val uploaderUrl: String,
    val billingWebViewUrl: String,
    val securityInfoUrl: String,
    val mailSurveyUrl: String,
    val familyLink: String,
    val familyLinkWebView: String,
    val r7OfficeUrl: String,
    val ovidiusHost: String,
    val searchByNameHost: String,
    val searchByContentHost: String,
    val thumbsDomain: String,
    val setBaseQuotaUrl: String,
) {
    /**
     * The companion holds no state, so the factories may be called in any order. Repeated calls
     * with the same argument give instances that are equal under the data class equality.
     */
    companion object {
        /** config names a build type by its resourceName; any other value gives the production pack. */
        fun fromConfig(config: String): BuildDravoTec = when (config) {
            // Both test build types are pinned to environment number 1, so they resolve under
            // cloud1.test-portal.example; other numbers are reachable only by calling the
            // factories directly. The production fallback passes false, so its billing web view
            // always uses the subscriptions path.
            BuildTypes.DEV.resourceName -> createForDevEnv(1)
            BuildTypes.MINI_MAIL.resourceName -> createForMiniMailEnv(1)
            else -> createAltDomain(false)
        }

        /**
         * Only the cloud-facing hosts follow devEnvNumber. Auth, OAuth, mail API, security info,
         * survey and name search point at fixed test hosts shared by every environment. No range
         * check is made, so the number lands in the string as is; for example, -1 gives
         * cloud-1.test-portal.example.
         */
        fun createForDevEnv(devEnvNumber: Int): BuildDravoTec {
            val baseHost = "cloud$devEnvNumber.test-portal.example"

            // The Google and RuStore billing hosts share one address here. thumbsDomain is
            // assembled separately from the number under portal-test.example rather than from
            // baseHost, and it has no scheme.
            return BuildDravoTec(
                clientId = "cloud-android",
                videoClientId = "cloud-android.video",
                cloudMailHost = "https://$baseHost",
                cloudMailBaseHost = "https://$baseHost",
                androidApiHost = "https://android-api.$baseHost",
                storiesApiHost = "https://nostalgia.$baseHost",
                googleBillingApiHost = "https://android-billing-api.$baseHost",
                rustoreBillingApiHost = "https://android-billing-api.$baseHost",
                huaweiBillingApiHost = "https://huawei.$baseHost",
                authServiceBase = "https://auth.test-portal.example",
                authService = "https://auth.test-portal.example",
                oauthHost = "https://o2.test-portal.example",
                mailApiService = "https://cloud-api.e.test-portal.example",
                remoteConfigHost = "https://profile.$baseHost",
                cosharingHost = "https://mublic.$baseHost",
                deeplinkHost = "https://mublic.$baseHost",
                dispatcherUrlNoAlt = "https://dispatcher.$baseHost/app/",
                dispatcherUrl = "https://dispatcher.$baseHost/",
                melralorHost = "https://toucan.$baseHost",
                recommendationUrl = "https://mlapi.tracker.my.com/",
                uploaderUrl = "https://uploader.$baseHost/",
                billingWebViewUrl = "https://$baseHost/promo/quota/tariffs/new?client=android&webview=true",
                securityInfoUrl = "https://cloud-api.e.test-portal.example",
                mailSurveyUrl = "https://alt-aj-https.test-portal.example/api/v1/",
                familyLink = "https://$baseHost/family",
                familyLinkWebView = "https://$baseHost/family?webview=true",
                r7OfficeUrl = "https://$baseHost",
                ovidiusHost = "https://$baseHost",
                searchByNameHost = "https://go.test-portal.example",
                searchByContentHost = "https://android-api.$baseHost",
                thumbsDomain = "thumb.cloud$devEnvNumber.portal-test.example",
                setBaseQuotaUrl = "https://$baseHost/api/v3/billing/set_basequota"
            )
        }

        /**
         * Produces the same pack as createForDevEnv for the same number except in three fields.
         * mailApiService and securityInfoUrl use the internal-api test host instead of cloud-api,
         * and familyLink carries a trailing slash.
         */
        fun createForMiniMailEnv(miniMailEnvNumber: Int): BuildDravoTec {
            // With 1, as fromConfig passes, every per-environment host sits under
            // cloud1.test-portal.example, the same as in the dev pack.
            val baseHost = "cloud$miniMailEnvNumber.test-portal.example"

            return BuildDravoTec(
                clientId = "cloud-android",
                videoClientId = "cloud-android.video",
                cloudMailHost = "https://$baseHost",
                cloudMailBaseHost = "https://$baseHost",
                androidApiHost = "https://android-api.$baseHost",
                storiesApiHost = "https://nostalgia.$baseHost",
                googleBillingApiHost = "https://android-billing-api.$baseHost",
                rustoreBillingApiHost = "https://android-billing-api.$baseHost",
                huaweiBillingApiHost = "https://huawei.$baseHost",
                authServiceBase = "https://auth.test-portal.example",
                authService = "https://auth.test-portal.example",
                oauthHost = "https://o2.test-portal.example",
                mailApiService = "https://internal-api.e.test-portal.example",
                remoteConfigHost = "https://profile.$baseHost",
                cosharingHost = "https://mublic.$baseHost",
                deeplinkHost = "https://mublic.$baseHost",
                dispatcherUrlNoAlt = "https://dispatcher.$baseHost/app/",
                dispatcherUrl = "https://dispatcher.$baseHost/",
                melralorHost = "https://toucan.$baseHost",
                recommendationUrl = "https://mlapi.tracker.my.com/",
                uploaderUrl = "https://uploader.$baseHost/",
                billingWebViewUrl = "https://$baseHost/promo/quota/tariffs/new?client=android&webview=true",
                securityInfoUrl = "https://internal-api.e.test-portal.example",
                mailSurveyUrl = "https://alt-aj-https.test-portal.example/api/v1/",
                familyLink = "https://$baseHost/family/",
                familyLinkWebView = "https://$baseHost/family?webview=true",
                r7OfficeUrl = "https://$baseHost",
                ovidiusHost = "https://$baseHost",
                searchByNameHost = "https://go.test-portal.example",
                searchByContentHost = "https://android-api.$baseHost",
                thumbsDomain = "thumb.cloud$miniMailEnvNumber.portal-test.example",
                setBaseQuotaUrl = "https://$baseHost/api/v3/billing/set_basequota"
            )
        }

        /**
         * The pack of a cloud server on this machine (the replacement in stubs/cloudserver): every host is [baseUrl]
         * (scheme, host and port, no trailing slash), the dispatcher at its /dispatcher/ path, which hands out the
         * cloud hosts; the thumbs domain is its host name.
         */
        fun createForLocalServer(baseUrl: String): BuildDravoTec {
            val b = baseUrl
            return BuildDravoTec(
                clientId = "cloud-android", videoClientId = "cloud-android.video", cloudMailHost = b, cloudMailBaseHost = b,
                androidApiHost = b, storiesApiHost = b, rustoreBillingApiHost = b, googleBillingApiHost = b,
                huaweiBillingApiHost = b, authServiceBase = b, authService = b, oauthHost = b, mailApiService = b,
                remoteConfigHost = b, cosharingHost = b, deeplinkHost = b, dispatcherUrlNoAlt = "$b/dispatcher/",
                dispatcherUrl = "$b/dispatcher/", melralorHost = b, recommendationUrl = "$b/", uploaderUrl = "$b/",
                billingWebViewUrl = b, securityInfoUrl = b, mailSurveyUrl = "$b/", familyLink = "$b/family",
                familyLinkWebView = "$b/family?webview=true", r7OfficeUrl = b, ovidiusHost = b, searchByNameHost = b,
                searchByContentHost = b, thumbsDomain = java.net.URI(b).host, setBaseQuotaUrl = "$b/api/v3/billing/set_basequota"
            )
        }

        /**
         * Fills the production pack on cloud.portal.example, mixing alt- prefixed hosts with plain
         * ones field by field. cloudMailHost, authService, dispatcherUrl and the Google billing
         * host use alt- names, while cloudMailBaseHost, authServiceBase, dispatcherUrlNoAlt and
         * the RuStore billing host do not.
         */
        fun createAltDomain(isNewPaymentUrlEnabled: Boolean): BuildDravoTec {
            val baseHost = "cloud.portal.example"
            // altHost prefixes the whole base host, giving alt-cloud.portal.example. The alt-
            // subdomains below prefix only the first label, as in
            // alt-profile.cloud.portal.example.
            val altHost = "alt-$baseHost"

            val billingWebViewUrl = if (isNewPaymentUrlEnabled) {
                "https://$altHost/promo/quota/tariffs/new?client=android&webview=true"
            } else {
                "https://$altHost/subscriptions?client=android&webview=true"
            }

            // melralorHost here points at an alt-billing-android subdomain rather than the toucan
            // name the test packs use. thumbsDomain is thumb.cloud.portal.example with no scheme.
            return BuildDravoTec(
                clientId = "cloud-android",
                videoClientId = "cloud-android.video",
                cloudMailHost = "https://$altHost",
                cloudMailBaseHost = "https://$baseHost",
                androidApiHost = "https://android-api.$baseHost",
                storiesApiHost = "https://alt-nostalgia.$baseHost",
                googleBillingApiHost = "https://alt-android-billing-api.$baseHost",
                rustoreBillingApiHost = "https://android-billing-api.$baseHost",
                huaweiBillingApiHost = "https://alt-huawei.$baseHost",
                authServiceBase = "https://auth.portal.example",
                authService = "https://alt-auth.portal.example",
                oauthHost = "https://o2.portal.example",
                mailApiService = "https://alt-cloud-api.e.portal.example",
                remoteConfigHost = "https://alt-profile.$baseHost",
                cosharingHost = "https://alt-mublic.$baseHost",
                deeplinkHost = "https://alt-mublic.$baseHost",
                dispatcherUrlNoAlt = "https://dispatcher.$baseHost/",
                dispatcherUrl = "https://alt-dispatcher.$baseHost/",
                melralorHost = "https://alt-billing-android.$baseHost",
                recommendationUrl = "https://mlapi.tracker.my.com/",
                uploaderUrl = "https://uploader.$baseHost/",
                billingWebViewUrl = billingWebViewUrl,
                securityInfoUrl = "https://cloud-api.e.portal.example",
                mailSurveyUrl = "https://alt-aj-https.portal.example/api/v1/",
                familyLink = "https://$baseHost/family",
                familyLinkWebView = "https://$baseHost/family?webview=true",
                r7OfficeUrl = "https://$baseHost",
                ovidiusHost = "https://$baseHost",
                searchByNameHost = "https://go.portal.example",
                searchByContentHost = "https://android-api.$baseHost",
                thumbsDomain = "thumb.$baseHost",
                setBaseQuotaUrl = "https://$baseHost/api/v3/billing/set_basequota",
            )
        }
    }
}

/*
 * Sends help-menu events under the "profile" category through one private helper. Only
 * contact-support carries a parameter.
 */
package ru.pelraro.cloud.analytics

class MenuHelpAnalytics {
    private fun trackEvent(eventName: String, params: Map<String, String> = emptyMap()) {
        BaseAnalytics.logEventWithMap(
            "profile",
            eventName,
            params
        )
    }

    fun trackHelp() {
        trackEvent("help")
    }

    /**
     * The flag changes only the conduct value, not the event name.
     */
    fun trackContactSupport(isFromAboutActivity: Boolean) {
        if (isFromAboutActivity) {
            trackEvent("contact-support", mapOf("conduct" to "send_logs"))
        } else {
            trackEvent("contact-support", mapOf("conduct" to "write_to_support"))
        }
    }

    fun trackContactSupportMax() {
        trackEvent("contact-support_max")
    }

    fun trackOpen() {
        trackEvent("open")
    }

    companion object
}

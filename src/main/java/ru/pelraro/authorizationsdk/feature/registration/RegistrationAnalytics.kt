/*
 * Declares the analytics events of the registration flow, covering errors, screens, forms, back
 * navigation and results. Most events take plain strings.
 */
package ru.pelraro.authorizationsdk.feature.registration

interface RegistrationAnalytics {

    enum class RegistrationError(val value: String) {
        /**
         * The value field holds the string form of each error, and this is the only constant
         * defined.
         */
        EMAIL_ALREADY_EXISTS("email_already_exists")
    }

    fun trackError(error: String, screen: String)

    fun trackRegistrationError(error: RegistrationError, regForm: String)

    fun trackScreenShown()

    fun trackResult(result: String)

    fun trackFormOpened(regForm: String, from: String)

    fun trackFormSubmitted(regForm: String)

    fun trackBack()

    fun trackSocialResult(result: String)

    fun trackAuthResult(result: String)
}

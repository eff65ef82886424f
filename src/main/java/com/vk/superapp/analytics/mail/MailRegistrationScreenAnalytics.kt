package com.vk.superapp.analytics.mail

/**
 * Statistics of the registration screens: the funnel start, the phone screen and its input
 * outcomes, and the failures shown there.
 */
interface MailRegistrationScreenAnalytics {

    fun logRegistrationStart()

    fun logPhoneAuthScreen()

    fun logNoAvailableFactors()

    fun logServerError()

    fun logInputPhone()

    fun logIncorrectPhone()

    fun logInputNumberInteraction()

    fun logExistingPhone()

    fun logScreenLoadingFailed()

    fun logKeysNotSupported()
}

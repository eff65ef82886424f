package com.vk.superapp.analytics.mail

/**
 * Statistics of the screen that offers to bind a mail account or register a new one.
 */
interface MailBindScreenAnalytics {

    /** Where the bind screen was opened from. */
    enum class Source {
        NON_BINDED_FLOW,
        SILENT_AUTH
    }

    fun logChooseRegistrationTap()

    fun logChooseMyAccountTap()

    fun logRegistrationMailStart()

    fun logBindSource(source: Source)

    fun trackBindToExistClick() = logChooseMyAccountTap()

    fun trackAddNewAccountClick() = logChooseRegistrationTap()

    fun trackScreenShown(source: Source) = logBindSource(source)

    companion object {
        /** Sends nothing. */
        val STUB: MailBindScreenAnalytics = object : MailBindScreenAnalytics {
            override fun logChooseRegistrationTap() = Unit
            override fun logChooseMyAccountTap() = Unit
            override fun logRegistrationMailStart() = Unit
            override fun logBindSource(source: Source) = Unit
        }
    }
}

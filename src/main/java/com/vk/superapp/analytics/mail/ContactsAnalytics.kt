package com.vk.superapp.analytics.mail

/**
 * Analytics of the contacts screen; STUB supplies a do-nothing default.
 */
interface ContactsAnalytics {

    companion object {
        // A new no-op instance on every access
        val STUB: ContactsAnalytics
            get() = object : ContactsAnalytics {}
    }
}

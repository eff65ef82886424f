/*
 * Groups nine analytics listeners behind one interface, each exposed as a read-only property of
 * its own listener type. It also offers a stub implementation whose properties each take the
 * matching listener type's STUB value.
 */
package com.vk.superapp.analytics

import com.vk.superapp.analytics.mail.ContactsAnalytics
import com.vk.superapp.analytics.mail.CountListener
import com.vk.superapp.analytics.mail.CountrySelectionListener
import com.vk.superapp.analytics.mail.MailActionListener
import com.vk.superapp.analytics.mail.MailBindScreenAnalytics
import com.vk.superapp.analytics.mail.MailBlockListener
import com.vk.superapp.analytics.mail.MailEventListener
import com.vk.superapp.analytics.mail.MailSignalListener
import com.vk.superapp.analytics.mail.SilentLoginListener

interface MailAnalyticsProvider {

    val mailListAnalytics: SilentLoginListener
    val mailScreenAnalytics: MailBlockListener
    val mailBindScreenAnalytics: MailBindScreenAnalytics
    val mailComposeAnalytics: MailEventListener
    val mailSettingsAnalytics: CountrySelectionListener
    val accountAnalytics: MailActionListener
    val contactsAnalytics: ContactsAnalytics
    val friendsAnalytics: MailSignalListener
    val groupsAnalytics: CountListener

    /**
     * Each property's type is inferred from the STUB assigned to it, so that STUB must be a
     * subtype of the type the interface declares for the property.
     */
    class MailAnalyticsProviderStub : MailAnalyticsProvider {
        override val mailListAnalytics = SilentLoginListener.STUB
        override val mailScreenAnalytics = MailBlockListener.STUB
        override val mailBindScreenAnalytics = MailBindScreenAnalytics.STUB
        override val mailComposeAnalytics = MailEventListener.STUB
        override val mailSettingsAnalytics = CountrySelectionListener.STUB
        override val accountAnalytics = MailActionListener.STUB
        override val contactsAnalytics = ContactsAnalytics.STUB
        override val friendsAnalytics = MailSignalListener.STUB
        override val groupsAnalytics = CountListener.STUB
    }

    companion object {
        /**
         * STUB is a getter rather than a stored value, so every read builds a new provider. The
         * listener STUBs that provider holds are read when it is constructed.
         */
        val STUB: MailAnalyticsProvider get() = MailAnalyticsProviderStub()
    }
}

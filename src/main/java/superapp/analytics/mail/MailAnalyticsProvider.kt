/*
 * Supplies the mail analytics listeners that MailAnalyticsProvider requires, creating each
 * implementation lazily on first request and returning that same instance afterwards. Each getter
 * reads one lazy field, and each field calls one companion factory that constructs a concrete
 * analytics class. Names do not line up across these three steps: getAccountAnalytics reads
 * lazyBindAnalytics, whose factory createBindAnalytics builds a MailChooseAnalytics, so trace
 * getter to field to factory before changing any of them.
 */
package superapp.analytics.mail

import analytics.registration.mail.MailAuthAnalytics
import analytics.registration.mail.MailBindAnalytics
import analytics.registration.mail.MailChooseAnalytics
import analytics.registration.mail.MailEmailAnalytics
import analytics.registration.mail.MailFlowAnalytics
import analytics.registration.mail.MailLoginAnalytics
import analytics.registration.mail.MailRegisterAnalytics
import analytics.registration.mail.MailRegistrationAnalytics
import analytics.registration.mail.MailReuseAnalytics
import com.vk.superapp.analytics.MailAnalyticsProvider
import com.vk.superapp.analytics.mail.CountListener
import com.vk.superapp.analytics.mail.CountrySelectionListener
import com.vk.superapp.analytics.mail.MailActionListener
import com.vk.superapp.analytics.mail.MailBindScreenAnalytics
import com.vk.superapp.analytics.mail.MailBlockListener
import com.vk.superapp.analytics.mail.MailEventListener
import com.vk.superapp.analytics.mail.MailResultListener
import com.vk.superapp.analytics.mail.MailSignalListener
import com.vk.superapp.analytics.mail.SilentLoginListener

class MailAnalyticsProviderImpl : MailAnalyticsProvider {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create only one
     * instance per field.
     */
    private val lazyMailAnalytics = lazy { createMailAnalytics() }
    private val lazyScreenAnalytics = lazy { createScreenAnalytics() }
    private val lazyAuthAnalytics = lazy { createAuthAnalytics() }
    private val lazyBindAnalytics = lazy { createBindAnalytics() }
    private val lazyRegisterAnalytics = lazy { createRegisterAnalytics() }
    private val lazyLoginAnalytics = lazy { createLoginAnalytics() }
    private val lazyCodeAnalytics = lazy { createCodeAnalytics() }
    private val lazyPhoneAnalytics = lazy { createPhoneAnalytics() }
    private val lazyBindScreenAnalytics = lazy { createBindScreenAnalytics() }

    /**
     * Returns the MailChooseAnalytics instance.
     */
    override fun getAccountAnalytics(): MailActionListener {
        return lazyBindAnalytics.value
    }

    /**
     * Returns the MailRegistrationAnalytics instance built by createAuthAnalytics.
     */
    override fun getContactsAnalytics(): MailResultListener {
        return lazyAuthAnalytics.value
    }

    /**
     * Returns the MailFlowAnalytics instance built by createScreenAnalytics.
     */
    override fun getFriendsAnalytics(): MailSignalListener {
        return lazyScreenAnalytics.value
    }

    override fun getGroupsAnalytics(): CountListener {
        return lazyRegisterAnalytics.value
    }

    override fun getMailBindScreenAnalytics(): MailBindScreenAnalytics {
        return lazyBindScreenAnalytics.value
    }

    /**
     * Returns the MailEmailAnalytics instance built by createPhoneAnalytics.
     */
    override fun getMailScreenAnalytics(): MailBlockListener {
        return lazyPhoneAnalytics.value
    }

    /**
     * Returns the MailLoginAnalytics instance.
     */
    override fun getMailSettingsAnalytics(): CountrySelectionListener {
        return lazyLoginAnalytics.value
    }

    /**
     * Returns the MailAuthAnalytics instance built by createMailAnalytics.
     */
    override fun getMailListAnalytics(): SilentLoginListener {
        return lazyMailAnalytics.value
    }

    /**
     * Returns the MailReuseAnalytics instance built by createCodeAnalytics.
     */
    override fun getMailComposeAnalytics(): MailEventListener {
        return lazyCodeAnalytics.value
    }

    /**
     * Each factory returns its concrete type, which must implement the listener interface declared
     * by the getter that reads it, or that getter would not compile.
     */
    companion object {
        private fun createMailAnalytics() = MailAuthAnalytics()
        private fun createScreenAnalytics() = MailFlowAnalytics()
        private fun createAuthAnalytics() = MailRegistrationAnalytics()
        private fun createBindAnalytics() = MailChooseAnalytics()
        private fun createRegisterAnalytics() = MailRegisterAnalytics()
        private fun createLoginAnalytics() = MailLoginAnalytics()
        private fun createCodeAnalytics() = MailReuseAnalytics()
        private fun createPhoneAnalytics() = MailEmailAnalytics()
        private fun createBindScreenAnalytics() = MailBindAnalytics()
    }
}

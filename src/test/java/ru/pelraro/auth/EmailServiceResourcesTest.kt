package ru.pelraro.auth

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.auth.EmailServiceResources.MailServiceResources

/**
 * Job 1: the login screen picks the mail service's settings (logo, domains panel, error texts) for an address by its
 * domain, or for a service key with the account type as fallback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class EmailServiceResourcesTest {

    /** The first entry declared with the address's domain wins, domain-less entries never match (OTHER does), and an
     *  unknown service key falls back by account type or is refused. */
    @Test
    fun serviceIsTheFirstDomainMatchElseOtherOrAccountTypeDefault() {
        assertEquals(MailServiceResources.MAILRU, MailServiceResources.fromAccount("user@pelraro.ru"))
        assertEquals(MailServiceResources.OUTLOOK, MailServiceResources.fromAccount("user@outlook.com"))
        assertEquals(MailServiceResources.WINDOWSLIVE, MailServiceResources.fromAccount("user@windowslive.com"))
        assertEquals(MailServiceResources.OTHER, MailServiceResources.fromAccount("user@example.org"))

        assertEquals(MailServiceResources.LIVE, MailServiceResources.fromString("LOGIN_TO_LIVE_DOMAIN", null))
        assertEquals(MailServiceResources.MAILRU_DEFAULT, MailServiceResources.fromString("unknown", "ru.pelraro"))
        assertEquals(MailServiceResources.MYCOM_DEFAULT, MailServiceResources.fromString("unknown", "com.my.pelraro"))
        assertThrows(IllegalArgumentException::class.java) { MailServiceResources.fromString("unknown", "com.example") }
    }
}

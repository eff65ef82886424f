package email.domain

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Job 1: the sign-in requirements (password, trusted domain, e-mail domain) ask DomainUtils whether an address is at
 * one of the mail service's own domains.
 */
class DomainUtilsTest {

    /** Only an exact own domain after the first "@" counts; an address with no domain is refused, not answered. */
    @Test
    fun knownMailProviderIsAnExactOwnDomainAndNeedsOne() {
        val utils = DomainUtils()

        assertTrue(utils.isKnownMailProvider("user@inbox.ru"))
        assertFalse("sub-domain", utils.isKnownMailProvider("user@corp.pelraro.ru"))
        assertFalse("look-alike", utils.isKnownMailProvider("user@bk.ru.example"))
        assertFalse("domain is all after the first @", utils.isKnownMailProvider("a@b@bk.ru"))
        assertEquals("", utils.extractDomain("@pelraro.ru"))
        assertThrows(IllegalArgumentException::class.java) { utils.isKnownMailProvider("@pelraro.ru") }
        assertThrows(IllegalArgumentException::class.java) { utils.isKnownMailProvider("user") }
    }
}

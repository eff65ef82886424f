package email

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1: the login screen's Continue (LoginBindFlowViewModel.onClickContinue) turns the typed login into an address. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class DefaultEmailCompleterTest {

    /** A bare login gets the service's own domain, a valid address is kept, and blank or broken "@" input gives null
     *  (the screen then shows "invalid e-mail"). */
    @Test
    fun bareLoginGetsOwnDomainValidAddressIsKeptAndBrokenInputIsRefused() {
        val completer: EmailCompleter = DefaultEmailCompleter()

        assertEquals("ivan.petrov@pelraro.ru", completer.completeEmail("ivan.petrov"))
        assertEquals("ivan@bk.ru", completer.completeEmail("ivan@bk.ru"))
        assertNull(completer.completeEmail("ivan@"))
        assertNull(completer.completeEmail("ivan@bk"))
        assertNull(completer.completeEmail("   "))
    }
}

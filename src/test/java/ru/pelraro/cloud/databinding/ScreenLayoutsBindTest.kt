package ru.pelraro.cloud.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R
import ru.pelraro.id.databinding.MailIdFragmentEmailBinding

/**
 * Screens open by inflating their layout through the view binding the screen class uses, under the app's theme;
 * a layout that lacks a view the binding requires, or holds one of the wrong class, crashes the screen there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class ScreenLayoutsBindTest {
    private val inflater get() = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /** Job 1: the e-mail sign-in screen (EmailFragment binds MailIdFragmentEmailBinding) opens with its input and buttons. */
    @Test
    fun emailSignInScreenInflatesAndBinds() {
        val binding = MailIdFragmentEmailBinding.inflate(inflater)
        assertNotNull(binding.emailAutoCompleteTextView)
        assertNotNull(binding.removeDomainImageButton)
        assertNotNull(binding.fragmentEmailNext)
    }

    /** Job 18: the documents list screen opens; its error area builds the icon, headline and retry button it shows on failure. */
    @Test
    fun documentsScreenInflatesWithItsErrorArea() {
        val binding = FragmentDocumentsBinding.inflate(inflater)
        binding.errorArea.showError(null)
        assertEquals(android.view.View.VISIBLE, binding.errorArea.button.visibility)
    }
}

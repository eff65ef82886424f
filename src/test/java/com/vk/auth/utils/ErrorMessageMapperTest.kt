package com.vk.auth.utils

import android.app.Application
import com.vk.api.sdk.exceptions.VKApiExecutionException
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 1: a failed sign-in call is shown as the user's text, with the server code only for API errors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorMessageMapperTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun apiError(code: Int, localized: String? = null, errorMsg: String? = null) =
        VKApiExecutionException(code, "auth.validatePhone", localized != null, localized ?: "raw", errorMsg = errorMsg, userMessage = localized)

    /** A localized text wins over captcha code 14; captcha alone is marked skip; a blank message is an unknown server error; offline gets no code. */
    @Test
    fun apiErrorsGetTheirTextAndCodeButNetworkErrorsDoNot() {
        val code = { c: Int -> app.getString(g8.ResourceIds.errorCodeFormat, c.toString()) }
        val mapped = { e: Throwable -> ErrorMessageMapper.toErrorMessage(app, e) }

        val localized = mapped(apiError(14, localized = "Слишком много попыток"))
        assertEquals(listOf("Слишком много попыток. ${code(14)}", false), listOf(localized.text, localized.shouldSkip))

        val captcha = mapped(apiError(14, errorMsg = "Captcha needed"))
        assertEquals(listOf(app.getString(g8.ResourceIds.errorCaptchaRequired) + ". " + code(14), true), listOf(captcha.text, captcha.shouldSkip))

        val blank = mapped(apiError(100, errorMsg = " "))
        assertEquals(app.getString(g8.ResourceIds.errorApiUnknown) + ". " + code(100), blank.text)
        assertEquals("Неверный код.", ErrorMessageMapper.toErrorMessage(app, apiError(5, errorMsg = "Неверный код."), hideErrorCode = true).text)

        val offline = ErrorMessageMapper.ErrorMessage(app.getString(g8.ResourceIds.errorNetwork), false, false, false)
        assertEquals(offline, mapped(IOException("timeout")))
        assertEquals(offline, mapped(apiError(-1, errorMsg = "I/O")))
    }
}

package ru.pelraro.cloud.service.pushes

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.pelraro.cloud.service.pushes.BasePushHandler.LocalizedKey

/** Job 30: a push carries its title, text and picture per language; the notification shows the device language's. */
class BasePushHandlerTest {
    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(deviceLocale)

    /** Device language first, then English, then the bare key; the picture's alias key only after all of the main key's fallbacks. */
    @Test
    fun localizedValueFallsBackFromDeviceLanguageToEnglishToBareKeyThenAlias() {
        Locale.setDefault(Locale("ru", "RU"))
        val title = mapOf("ru-title" to "Привет", "en-title" to "Hi", "title" to "Cloud")

        assertEquals("Привет", BasePushHandler.localizedValue(title, LocalizedKey.TITLE))
        assertEquals("Hi", BasePushHandler.localizedValue(title - "ru-title", LocalizedKey.TITLE))
        assertEquals("Cloud", BasePushHandler.localizedValue(mapOf("title" to "Cloud", "text" to "Body"), LocalizedKey.TITLE))
        assertNull(BasePushHandler.localizedValue(mapOf("title" to "Cloud"), LocalizedKey.TEXT))

        val pictures = mapOf("big-picture-url-en" to "https://img.example/en.png", "image_url_ru" to "https://img.example/ru.png")
        assertEquals("https://img.example/en.png", BasePushHandler.localizedValue(pictures, LocalizedKey.URL))
        assertEquals("https://img.example/ru.png", BasePushHandler.localizedValue(pictures - "big-picture-url-en", LocalizedKey.URL))
    }
}

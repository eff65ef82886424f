package team.vk.cloud.ads.settings.impl.domain

import ads.config.AdConfig
import ads.config.AdSettingsConfig
import ads.settings.factory.AdSettingsUseCaseFactory
import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import team.vk.cloud.ads.settings.api.domain.AdConfigRepository
import team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource
import team.vk.cloud.ads.settings.impl.data.AdSettingsRepositoryImpl
import team.vk.cloud.ads.settings.impl.data.UserShortApi
import team.vk.cloud.ads.settings.impl.data.UserShortRemoteSource
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 32: the user's ad setting is taken from the backend's user/short answer. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class UpdateUserShortUseCaseTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** Switched off in config nothing is asked; the backend's flag is stored; a failed request or an answer without the flag keeps it. */
    @Test
    fun backendFlagIsStoredOnlyWhenAskedAndPresent() = serverTest("""{"body":{"userShortRequestEnabled":true}}""", 500, """{"body":{}}""") {
        val local = AdSettingsLocalSource(PreferenceDataStoreFactory.create { File(tmp.root, "ads.preferences_pb") })
        val settings = AdSettingsRepositoryImpl(UserShortRemoteSource(retrofit().create(UserShortApi::class.java)), local)
        var requestOn = false
        val config = object : AdConfigRepository { override fun get() = AdConfig(AdSettingsConfig(userShortRequestEnabled = requestOn)) }
        val update = AdSettingsUseCaseFactory.createUpdateUserShortUseCase(config, settings)
        val adsEnabled = AdSettingsUseCaseFactory.createGetUserAdsEnabledUseCase(local)

        update()
        assertEquals(0, requestCount)
        assertFalse("nothing stored reads as ads off", adsEnabled())
        requestOn = true
        update()
        assertTrue(adsEnabled())
        update()
        update()
        assertTrue("a 500 and an answer without the flag keep the stored value", adsEnabled())
        assertEquals(3, requestCount)
        assertEquals("GET /user/short?auth_required=WEB", takeRequest().line)
    }
}

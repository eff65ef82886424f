package ru.pelraro.cloud.feature.cloudfiles.provider

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule_ProvideCloudFilesApiFactory
import team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule_ProvideEligibilityCheckerFactory
import testsupport.forgetSession
import testsupport.retrofit
import testsupport.serverTest

/** Job 33: whether the Files tab shows the mail attachments block, from the mail API's attaches search. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class CloudFilesMailAttachesProviderTest {
    @After
    fun dropPreferences() = forgetSession()

    /** The status inside the answer decides: 200 needs an array (non-empty = attaches), other 4xx and 500 mean none, a 403 "token", a 200 without an array or another status fail. */
    @Test
    fun answerStatusMapsToAttachesNoneOrFailure() = serverTest(
        """{"status":200,"body":[{"id":"1"}]}""", """{"status":200,"body":[]}""", """{"status":404,"body":"not_found"}""",
        """{"status":500}""", """{"status":403,"body":"token"}""", """{"status":200,"body":{}}""", """{"status":503}""",
    ) {
        val checker = CloudFilesViewModelModule_ProvideEligibilityCheckerFactory.provideEligibilityChecker(
            CloudFilesViewModelModule_ProvideCloudFilesApiFactory.provideCloudFilesApi(retrofit()), Provider { Preferences.getInstance() })

        val answers = (1..7).map { checker.checkEligibility().let { r -> if (r.isSuccess) r.getOrThrow() else "failed" } }

        assertEquals(listOf<Any>(true, false, false, false, "failed", "failed", "failed"), answers)
        assertEquals("/api/v1/messages/attaches/search?auth_required=WEB&param_host_symbol=MAIL_API&htmlencoded=false&limit=1&email=",
            takeRequest().path)
    }
}

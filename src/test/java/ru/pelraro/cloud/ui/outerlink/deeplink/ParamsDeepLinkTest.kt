package ru.pelraro.cloud.ui.outerlink.deeplink

import android.app.Application
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dl?ac=… / dl?route=… handlers: a ParamsDeepLink claims a link by host, path and one of its query pairs. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class ParamsDeepLinkTest {
    /** The web-page handler's shape: https://cloud.pelraro.ru/dl?route=webview (or the trial alias ac=trial). */
    private class WebviewLink : ParamsDeepLink("cloud.pelraro.ru", "/dl/", mapOf("route" to "webview") + actionAliases)

    /** Host ignores case and the path a trailing slash; any configured pair may match, among repeated values; an activity not yet started gets no link. */
    @Test
    fun linkIsClaimedByHostPathAndOneConfiguredPairOnAStartedActivity() {
        val link = WebviewLink()
        fun claims(url: String, activity: AppCompatActivity? = null) = link.isOpenFolderUri(activity, Uri.parse(url))
        val created = Robolectric.buildActivity(AppCompatActivity::class.java).create()

        assertEquals(
            listOf(true, true, true, false, false, false, false, true),
            listOf(
                claims("https://CLOUD.pelraro.ru/dl/?route=webview&url=https%3A%2F%2Fexample.org"),
                claims("https://cloud.pelraro.ru/dl?route=search&route=webview"),
                claims("https://cloud.pelraro.ru/dl?ac=trial"),
                claims("https://cloud.pelraro.ru/dl?route=search&ac=tariff"),
                claims("https://cloud.pelraro.ru/dl/more?route=webview"),
                claims("https://pelraro.ru/dl?route=webview"),
                claims("https://cloud.pelraro.ru/dl?route=webview", created.get()),
                claims("https://cloud.pelraro.ru/dl?route=webview", created.start().get())
            )
        )
    }
}

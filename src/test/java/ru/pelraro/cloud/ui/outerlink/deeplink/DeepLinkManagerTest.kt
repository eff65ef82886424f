package ru.pelraro.cloud.ui.outerlink.deeplink

import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import testsupport.appDeepLinkManager
import testsupport.forgetSession
import testsupport.providerOf
import testsupport.startAsFreshProcess

/** Deep links from pushes, the main screen and paywalls: DeepLinkManager asks its handlers in turn. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class)
class DeepLinkManagerTest {
    /** The repositories the handlers take at construction come from the app's start-up. */
    @Before
    fun appStarted() {
        while (!AppInitHelper.awaitInit(20)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @After
    fun tearDown() {
        startAsFreshProcess()
        forgetSession()
    }

    /** A link is claimed when some handler accepts it (invite, mail-app, open-folder links); a link no handler knows is not. */
    @Test
    fun aUriIsClaimedOnlyWhenSomeHandlerAcceptsIt() {
        val manager = appDeepLinkManager()
        fun claims(url: String) = manager.processUri(null, Uri.parse(url))

        assertEquals(
            listOf(true, true, true, false, false),
            listOf(
                claims("https://cloud.pelraro.ru/shared/incoming?token=t1"),
                claims("cloudmailru://mail.app/open/home?recipient=a%40b.ru"),
                claims("https://cloud.pelraro.ru/openfolder/Photos?account=a%40b.ru"),
                claims("cloudmailru://mail.app/open/home"),
                claims("https://cloud.pelraro.ru/home/Photos")
            )
        )
    }

    /**
     * Job 25, the trial link (…/dl?ac=trial) met in a Synolio paywall: the deeplink processor SynolioModule gives
     * Synolio hands the url to DeepLinkManager.processUrl, whose trial handler takes it. A url carries no product, so
     * the link is claimed and nothing opens, as TrialDeeplinkHandler.handleIntent does for a link without one.
     */
    @Test
    fun aTrialLinkFromAPaywallIsClaimedAndOpensNothing() {
        val processor = AuthWebViewDeepLinkProcessor(AuthorizedWebViewFeature(), appDeepLinkManager(), providerOf { RemoteParams.getInstance() })
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).create().start()

        val claimed = processor.handleDeeplink(screen.get(), "https://cloud.pelraro.ru/dl?ac=trial")

        assertEquals(listOf(true, null), listOf(claimed, shadowOf(screen.get()).nextStartedActivity))
        screen.stop().destroy()
    }
}

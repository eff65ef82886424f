package team.vk.cloud.ads.promo.impl.domain

import adpromo.AdPromoProviders
import adpromo.AdPromoUseCaseProviders
import android.app.Application
import com.my.target.ads.InterstitialAd
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import team.vk.cloud.ads.promo.impl.data.AdPromoDataSource
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies
import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledUseCase

/** Job 32: a full-screen ad is shown only when loaded, for a supported account, and not again within the cooldown. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class CanShowInterstitialAdUseCaseTest {
    @Test
    fun loadedAdWaitsOutCooldownAfterShow() = runBlocking {
        val hour = 3_600_000L
        var now = 100 * hour
        val dependencies = object : AdPromoDependencies {
            override val currentTimeMillis get() = now
            override val accountType = "REGULAR"
            override val accountId = """{"enabled":true,"request_timeout":1,"placementId":"7",""" +
                """"show_cooldown_in_hours":2,"unsupported_account_types":["PDD"]}"""
        }
        val context = RuntimeEnvironment.getApplication()
        val config = AdPromoProviders.adPromoConfigRepository(dependencies, AdPromoProviders.adPromoConfigMapper())
        val promo = AdPromoProviders.adPromoRepository(context, AdPromoDataSource(AdPromoProviders.adPromoDataSource(context)), dependencies)
        val events = AdPromoProviders.interstitialAdEventRepository()
        val userAdsOn = object : GetUserAdsEnabledUseCase { override suspend fun invoke() = true }
        val canShow = AdPromoUseCaseProviders.canShowInterstitialAdUseCase(config, dependencies, promo, userAdsOn,
            CanShowAdsForAccountTypeUseCase(dependencies, config), AdPromoUseCaseProviders.isInterstitialAdLoadedByTimeoutUseCase(events, config))

        assertFalse("no ad loaded within the request timeout", canShow())
        events.listener.onLoad(InterstitialAd(7, context))
        assertTrue(canShow())

        AdPromoUseCaseProviders.saveAdPromoShownTimeUseCase(promo).saveShownTime()
        now += hour
        assertFalse("an hour after a show", canShow())
        now += 2 * hour
        assertTrue(canShow())
    }
}

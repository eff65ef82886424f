package team.vk.cloud.ads.promo.impl.domain

import adpromo.AdPromoProviders
import adpromo.AdPromoUseCaseProviders
import android.app.Application
import com.my.target.ads.InterstitialAd
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import testsupport.stub
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import team.vk.cloud.ads.promo.impl.data.AdPromoDataSource
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository
import team.vk.cloud.ads.promo.impl.data.InterstitialAdPromoConfigRepositoryImpl
import team.vk.cloud.ads.promo.impl.data.mapper.InterstitialPromoConfigMapper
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

    /** With an ad loaded, the remote switch, the user's ad setting, the account type and a last show stamped ahead of the clock each keep the ad away. */
    @Test
    fun gatesBlockLoadedAd() = runBlocking {
        val on = """{"enabled":true,"request_timeout":1,"placementId":"7","show_cooldown_in_hours":2,"unsupported_account_types":["PDD"]}"""
        val hour = 3_600_000L
        val events = InterstitialAdEventRepository().apply { listener.onLoad(InterstitialAd(7, RuntimeEnvironment.getApplication())) }
        suspend fun canShow(json: String = on, type: String? = "REGULAR", userAds: Boolean = true, lastShow: Long? = null): Boolean {
            val deps = object : AdPromoDependencies {
                override val currentTimeMillis = 100 * hour
                override val accountType = type
                override val accountId = json
            }
            val config = InterstitialAdPromoConfigRepositoryImpl(deps, InterstitialPromoConfigMapper())
            return CanShowInterstitialAdUseCase(config, deps, stub<AdPromoRepository> { n, _ -> if (n == "getLastShowTimestamp") lastShow else null },
                object : GetUserAdsEnabledUseCase { override suspend fun invoke() = userAds },
                CanShowAdsForAccountTypeUseCase(deps, config), IsInterstitialAdLoadedByTimeoutUseCase(events, config))()
        }

        assertEquals(listOf(true, true), listOf(canShow(), canShow(lastShow = 97 * hour)))
        assertFalse("switched off", canShow(json = on.replace("true", "false")))
        assertFalse("unreadable config falls back to the disabled default", canShow(json = "{"))
        assertFalse("user turned ads off", canShow(userAds = false))
        assertFalse("unsupported account", canShow(type = "PDD"))
        assertFalse("unknown account type", canShow(type = null))
        assertFalse("last show an hour in the future", canShow(lastShow = 101 * hour))
    }
}

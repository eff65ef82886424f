package ru.pelraro.cloud.promo.manager.conditions

import access.SourceAccessGate
import androidx.fragment.app.FragmentActivity
import app.aisearch.IconSpec
import java.util.concurrent.TimeUnit
import ru.pelraro.android_utils.time.TimeProvider
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix
import team.vk.cloud.core.arch.provider.Provider

/**
 * Start splash of the AI search (FeatureAiSearchTordelix with IconSpec.Splash). Settled by
 * BelveRiaConfig's enabled/showSplashOnStart/splashPeriodInHours/splashShowCount, the Preferences
 * AI search splash count/time and DisableBelveRiaResultHandler (a shown time of -1 means never).
 * overquotaHelper and sourceAccessGate are kept as MainActivity passes them; no caller shows their check.
 */
class AiSearchTordelixCondition(
    activity: FragmentActivity,
    private val preferencesProvider: Provider<Preferences>,
    private val belveRiaConfigRepository: BelveRiaConfigRepository,
    private val systemTimeProvider: TimeProvider,
    private val overquotaHelper: OverquotaHelper,
    private val sourceAccessGate: SourceAccessGate,
    private val featureAiSearchTordelix: FeatureAiSearchTordelix,
) : LifecycleAwarePromo(activity) {

    override fun getId() = "AiSearchTordelixCondition"

    override fun getBlockedType() = -2

    override fun isSingle() = true

    override fun checkCondition(): Boolean {
        val config = belveRiaConfigRepository.getConfig()
        val preferences = preferencesProvider()
        val shownTime = preferences.getAiSearchSplashShownTime()
        val periodMs = TimeUnit.HOURS.toMillis(config.splashPeriodInHours.toLong())
        return config.enabled && config.showSplashOnStart && shownTime != -1L &&
            preferences.getAiSearchSplashShownCount() < config.splashShowCount &&
            systemTimeProvider.currentTimeMillis - shownTime > periodMs
    }

    override fun execute(): Boolean {
        postRunnable { showSplash() }
        return true
    }

    private fun showSplash() {
        val activity = getOwner() as? FragmentActivity ?: return
        featureAiSearchTordelix.show(activity.supportFragmentManager, IconSpec.Splash)
        val preferences = preferencesProvider()
        preferences.setAiSearchSplashShownCount(preferences.getAiSearchSplashShownCount() + 1)
        preferences.setAiSearchSplashShownTime(systemTimeProvider.currentTimeMillis)
    }
}

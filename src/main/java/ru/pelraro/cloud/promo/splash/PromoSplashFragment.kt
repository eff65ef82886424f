/*
 * Renders the promo splash screen in Compose and connects its close and buy buttons to analytics,
 * billing and the stored next-show time. Tariff info comes from the hosting activity's intent when
 * it is present. Otherwise PromoSplashTariffProvider builds it at each place it is used.
 * onCreateView sets the status bar colour, tracks a show event and hands the Compose content
 * lambdas that call the companion's private extension functions. Every analytics name depends only
 * on whether the splash type is SUBSCRIPTION_NOT_EXPIRED_YET.
 */
package ru.pelraro.cloud.promo.splash

import theme2.AppTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import javax.inject.Inject
import time.Clock
import time.ClockProvider
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.SplashScreenAnalytics
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.ui.common.compose.promosplash.PromoTariffInfo
import ru.pelraro.cloud.ui.common.compose.promosplash.abtest.PromoSplashType
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ScreenUtils
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import ru.pelraro.cloud.ui.common.compose.promosplash.abtest.PromoSplash

class PromoSplashFragment : PromoSplashFragmentBase() {
    companion object {
        const val BUNDLE_PROMO_TARIFF_INFO = "BUNDLE_PROMO_TARIFF_INFO"

        fun newInstance(): PromoSplashFragment {
            return PromoSplashFragment()
        }

        /**
         * Builds a tariff info when the intent carried none and passes its tariff id to billing.
         * Billing opens only while the fragment still has a context.
         */
        private fun PromoSplashFragment.onBuyClicked() {
            val tariffInfo = tariffInfo ?: PromoSplashTariffProvider.createTariffInfo(requireContext())
            SplashScreenAnalytics.trackClick(getAnalyticsName(tariffInfo.promoSplashType))
            context?.let {
                billing.openBillingForSource(
                    it,
                    Billing.OpenSource.PROMO_SPLASH_YEARLY_SUBSCRIPTION,
                    Billing.Params(tariffInfo.tariffId)
                )
            }
        }

        /**
         * Stores the next allowed show time as the current clock value plus the remote interval,
         * then finishes the host. For example, now = 1000 and interval = 500 stores 1500, in
         * whatever units the clock and the remote param share.
         */
        private fun PromoSplashFragment.onCloseClicked() {
            val tariffInfo = tariffInfo ?: PromoSplashTariffProvider.createTariffInfo(requireContext())
            SplashScreenAnalytics.trackClose(getAnalyticsName(tariffInfo.promoSplashType))
            preferences.setPromoSplashNextShowTime(
                clock.now() + RemoteParams.getInstance().getPromoSplashShowInterval()
            )
            activity?.finish()
        }

        /**
         * Returns null when there is no activity or intent, or when the extra is missing or is not
         * a PromoTariffInfo.
         */
        private fun PromoSplashFragment.readTariffInfoFromIntent(): PromoTariffInfo? {
            val tariffInfo = activity?.takeIf { it.intent != null }?.intent
                ?.getSerializableExtra(BUNDLE_PROMO_TARIFF_INFO) as? PromoTariffInfo
            return tariffInfo
        }

        @Composable
        private fun PromoSplashFragment.ComposeScreen(isLargeScreen: Boolean, tariffInfo: PromoTariffInfo) {
            AppTheme {
                ComposeContent(isLargeScreen, tariffInfo)
            }
        }

        @Composable
        private fun PromoSplashFragment.ComposeContent(isLargeScreen: Boolean, tariffInfo: PromoTariffInfo) {
            // The large-screen flag is passed as isActive.
            PromoSplash(
                isActive = isLargeScreen,
                onCloseButtonAction = { onCloseClicked() },
                onActionButtonAction = { onBuyClicked() },
                promoTariffInfo = tariffInfo
            )
        }
    }

    @Inject
    lateinit var billing: Billing
    /**
     * Because the value is lazy, the intent is read on first access, which is in onCreateView, and
     * the result is kept even when it is null.
     */
    private val tariffInfo by lazy { readTariffInfoFromIntent() }
    /**
     * The clock and preferences come from global instances and are captured once, when the
     * fragment is constructed.
     */
    private val clock: Clock = ClockProvider.get()
    private val preferences: Preferences = Preferences.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity?.window?.statusBarColor = resources.getColor(R.color.promo_subscription_for_free_promo_splash_header_background)
        val isLargeScreen = ScreenUtils.hasLargeScreenFeature(requireContext())
        // This local value shadows the property. A built fallback is used only for the Compose
        // screen, and each button handler builds its own again on click.
        val tariffInfo = tariffInfo ?: PromoSplashTariffProvider.createTariffInfo(requireContext())
        val promoSplashType = tariffInfo.promoSplashType
        SplashScreenAnalytics.trackShow(getAnalyticsName(promoSplashType))
        return ComposeView(context = requireContext()).apply {
            setContent { ComposeScreen(isLargeScreen, tariffInfo) }
        }
    }

    /**
     * Only SUBSCRIPTION_NOT_EXPIRED_YET maps to the "ending" name. Every other type maps to the
     * "ended" name.
     */
    private fun getAnalyticsName(promoSplashType: PromoSplashType): String =
        if (promoSplashType == PromoSplashType.SUBSCRIPTION_NOT_EXPIRED_YET) {
            "promo_splash_screen_ending_native_subscription"
        } else {
            "promo_splash_screen_ended_native_subscription"
        }
}

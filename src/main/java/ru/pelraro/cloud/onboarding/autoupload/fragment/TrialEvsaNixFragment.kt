/*
 * Shows a full-screen Compose splash built from a remote config string and hands the rendering to
 * an EvsaNixSplashDelegateImpl instance. onCreateView returns a ComposeView whose content reads
 * the injected providers and helpers, so injection must finish before the view is created. The
 * alternate billing action buys the main trial product through BillingViewModel, and both the
 * click and close callbacks finish the host activity.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.promo.trial.TariffManagerV2
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.universalpromo.ui.EvsaNixSplashDelegateImpl
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

class TrialEvsaNixFragment : TrialEvsaNixFragmentBase() {

    /**
     * Read through get() each time the content composes, to obtain the trial splash config string.
     */
    @Inject lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    /**
     * Given to the viewModels delegate below, which uses it only when the view model is first
     * created.
     */
    @Inject lateinit var billingVmFactory: BillingViewModel.Factory

    @Inject lateinit var evsaNixCloudHelper: EvsaNixCloudHelper

    @Inject lateinit var universalPromoHelper: UniversalPromoHelper

    /**
     * One delegate per fragment instance; SetEvsaNixContent forwards every argument to it
     * unchanged.
     */
    private val evsaNixContent = EvsaNixSplashDelegateImpl()

    /**
     * The whole screen is the EvsaNix compose view; no layout is inflated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = getComposeEvsaNixView()

    /**
     * Thin composable wrapper, so the delegate is called from inside composition with the values
     * chosen in getComposeEvsaNixView.
     */
    @Composable
    fun SetEvsaNixContent(
        evsaNixConfig: String,
        promoId: String,
        source: String,
        activity: ComponentActivity,
        context: Context,
        alternateBillingAction: () -> Unit,
        onClickActionCallback: (String) -> Unit,
        onCloseCallback: () -> Unit,
        evsaNixCloudHelper: EvsaNixCloudHelper,
        universalPromoHelper: UniversalPromoHelper
    ) {
        evsaNixContent.setEvsaNixContent(
            evsaNixConfig = evsaNixConfig,
            promoId = promoId,
            source = source,
            activity = activity,
            context = context,
            alternateBillingAction = alternateBillingAction,
            onClickActionCallback = onClickActionCallback,
            onCloseCallback = onCloseCallback,
            evsaNixCloudHelper = evsaNixCloudHelper,
            universalPromoHelper = universalPromoHelper
        )
    }

    /**
     * requireContext runs here while the fragment is attached; the requireActivity calls inside
     * the callbacks run later, at click time, and throw if the fragment has been detached by then.
     */
    private fun getComposeEvsaNixView(): View = ComposeView(requireContext()).apply {
        setContent {
            // The alternate billing action starts a purchase and leaves the screen open; a click
            // or a close ends the activity.
            SetEvsaNixContent(
                evsaNixConfig = remoteParamsProvider.get().trialEvsaNixSplashConfig,
                promoId = "",
                source = "",
                activity = requireActivity(),
                context = requireContext(),
                alternateBillingAction = {
                    billingViewModel.buy(requireActivity(), getTrialSkuDetails())
                },
                onClickActionCallback = { requireActivity().finish() },
                onCloseCallback = { requireActivity().finish() },
                evsaNixCloudHelper = evsaNixCloudHelper,
                universalPromoHelper = universalPromoHelper
            )
        }
    }

    /**
     * Lazy: the view model is first built from billingVmFactory when the alternate billing action
     * calls buy.
     */
    private val billingViewModel by viewModels<BillingViewModel> { billingVmFactory }

    /**
     * Null when TariffManagerV2 has no main trial product, and buy then receives null.
     */
    private fun getTrialSkuDetails(): CloudSkuDetails? {
        return TariffManagerV2.mainTrialProduct?.skuDetails
    }
}

/*
 * Shows an auto-upload promo as a Compose view built from a JSON layout config, and feeds screen
 * and inset sizes to that layout as named variables. onCreateView registers permission launchers
 * and builds the view, whose content passes the config and the purchase, action and close
 * callbacks to the long-lived variables delegate. onStart then fills in the size variables, and
 * its inset listener updates the safe-area variables whenever insets arrive. The host activity
 * finishes on close or once the proceed permission request ends.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.onboarding.oneclick.OnboardingPermissionDelegate
import ru.pelraro.cloud.promo.trial.TariffManagerV2
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.universalpromo.ui.EvsaNixSplashDelegateImpl
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

@AndroidEntryPoint
internal class AutoUploadPromoFragment : HiltInjectedAutoUploadPromoFragmentBase() {

    companion object

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    @Inject
    lateinit var billingVmFactory: BillingViewModel.Factory

    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper

    @Inject
    lateinit var permissionDelegate: OnboardingPermissionDelegate

    @Inject
    lateinit var universalPromoHelper: UniversalPromoHelper

    /**
     * Created with the fragment, so EvsaNix variables set here persist across view recreation.
     */
    private val evsaNixVariables = EvsaNixSplashDelegateImpl()

    /**
     * Created lazily on first access, scoped to this fragment and built by the injected factory.
     */
    private val billingViewModel: BillingViewModel by viewModels {
        billingVmFactory
    }

    /**
     * Read anew on each access; it is null when there is no main trial product, and that null goes
     * to buy unchanged.
     */
    private val currentSkuDetails: CloudSkuDetails?
        get() = TariffManagerV2.mainTrialProduct?.skuDetails

    private fun launchBilling() {
        billingViewModel.buy(requireActivity(), currentSkuDetails)
    }

    /**
     * Only URLs containing the proceed action do anything: permissions are requested, and the
     * activity finishes when the delegate invokes the callback. Any other URL is ignored.
     */
    private fun handleEvsaNixAction(actionUrl: String) = when {
        actionUrl.contains("div-action://proceed") -> {
            permissionDelegate.requestPermissions(requireActivity()) {
                requireActivity().finish()
            }
        }
        else -> {}
    }

    private fun finishActivity() {
        requireActivity().finish()
    }

    /**
     * The setContent lambda runs whenever this content composes, so the config is read again from
     * remote params, or from the asset, on each such pass.
     */
    private fun getComposeEvsaNixView() = ComposeView(requireContext()).apply {
        setContent {
            // Remote config wins; the bundled asset is the fallback when it is empty
            val evsaNixConfig = remoteParamsProvider.invoke().getAutoUploadPromoEvsaNixConfig().ifEmpty {
                requireActivity().assets.open("onboarding/auto_upload_promo_evsanix.json").bufferedReader().use { it.readText() }
            }

            SetEvsaNixContent(
                evsaNixConfig = evsaNixConfig,
                promoId = "",
                source = "",
                activity = requireActivity(),
                context = requireActivity(),
                alternateBillingAction = { launchBilling() },
                onClickActionCallback = { handleEvsaNixAction(it) },
                onCloseCallback = { finishActivity() },
                evsaNixCloudHelper = evsaNixCloudHelper,
                universalPromoHelper = universalPromoHelper
            )
        }
    }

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
        evsaNixVariables.setEvsaNixContent(
            evsaNixConfig, promoId, source, activity, context, alternateBillingAction, onClickActionCallback, onCloseCallback, evsaNixCloudHelper, universalPromoHelper
        )
    }

    /**
     * Stores a value under a name the layout can refer to; calling again with the same key hands
     * the new value to setProperty.
     */
    fun putEvsaNixVariable(key: String, value: Any) {
        evsaNixVariables.setProperty(key, value)
    }

    /**
     * Launchers are registered against the activity registry and this fragment's lifecycle before
     * the view is returned, so they are in place before a proceed action can request permissions.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        permissionDelegate.registerLaunchers(requireActivity().activityResultRegistry, lifecycle, requireActivity().supportFragmentManager)
        return getComposeEvsaNixView()
    }

    override fun onStart() {
        super.onStart()
        // System metrics give the full screen size in pixels; dividing by this context's density
        // converts it to dp. For example, 2400 px at density 3.0 gives a screen_height of 800,
        // with any fraction truncated by toInt.
        val dm = Resources.getSystem().displayMetrics

        putEvsaNixVariable("screen_height", (dm.heightPixels / resources.displayMetrics.density).toInt())
        putEvsaNixVariable("screen_width", (dm.widthPixels / resources.displayMetrics.density).toInt())
        // The insets are the real window insets, converted to dp like the size variables.
        ViewCompat.setOnApplyWindowInsetsListener(requireView()) { view, insets ->
            putEvsaNixVariable("safeArea_inset_top", (insets.getInsets(WindowInsetsCompat.Type.statusBars()).top / resources.displayMetrics.density).toInt())
            putEvsaNixVariable("safeArea_inset_bottom", (insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom / resources.displayMetrics.density).toInt())
            // Handing the insets on to the default handling keeps normal inset dispatch for the
            // view. Each onStart replaces the previous listener.
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }

}

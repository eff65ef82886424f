/*
 * Shows a trial offer screen whose length and seat count come from the trial product cached by
 * TariffManagerV2, and starts a purchase through BillingViewModel when the get button is tapped.
 * Purchase progress comes back through the view model's buyState, and handleBuyState sends it
 * either to an error dialog or to handlePurchaseStatus. A finished purchase requests an update,
 * may turn off the show-trial setting and finishes the activity; skipping also finishes it.
 * onViewCreated must run before the handlers, since it sets the loading controller, analytics
 * source and product they read.
 */
package ru.pelraro.cloud.onBoarding.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import observers.EvoObserver
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.base.BaseFragment
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.buy.PurchaseStatus
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.exceptions.SendPurchaseToServerException
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.promo.trial.AnalyticsSource
import ru.pelraro.cloud.promo.trial.TariffManagerV2
import ru.pelraro.cloud.service.ServiceCommands
import ru.pelraro.cloud.ui.dialogs.MessageDialogs
import ru.pelraro.cloud.utils.LoadingController
import ru.pelraro.cloud.utils.UserSettings
import ru.pelraro.utils.BundleUtils
import viewids.ViewIds

class NewTrialFragment : BaseFragment() {

    /**
     * Read from the fragment arguments in onViewCreated; while null, trackTrialScreen sends only
     * the generic purchase event.
     */
    private var analyticsSource: AnalyticsSource? = null

    private var loadingController: LoadingController? = null

    private var product: Product? = null
    /**
     * Shown in trialCountText; falls back to 32 when the product or its details are missing.
     */
    private var seatCount: Int = 0

    /**
     * The view model is created on first access through getBillingViewModel.
     */
    private val viewModelDelegate = viewModels<BillingViewModel>()

    companion object;

    private fun getSkuDetails() = product?.skuDetails

    private fun onAllowClicked(view: View) {
        // getSkuDetails returns null when no trial product is cached, and that null is passed to
        // buy as is.
        getBillingViewModel().buy(requireActivity(), getSkuDetails())
        logEvent(EventType.ALLOW)
    }

    private fun onSkipClicked(view: View) {
        logEvent(EventType.SKIP)
        requireActivity().finish()
    }

    /**
     * Builds the purchase source name, prefixing "trial_screen_" for trial-screen sources, so
     * sourcePurchase "menu" becomes "trial_screen_menu". Product and source events are sent only
     * when a source exists, but the purchase event at the end is always sent.
     */
    private fun trackTrialScreen() {
        analyticsSource?.let { source ->
            val nameWithoutPrefix = source.sourcePurchase
            val name = if (source.isTrialScreen) {
                "trial_screen_$nameWithoutPrefix"
            } else nameWithoutPrefix

            Analytics.getInstance().trackTrialProduct(getSkuDetails()?.productId)
            Analytics.trackPurchaseSource(name, getSkuDetails()?.productId)

            // Only types 3 and 6 record a condition; getConditionName maps 6 to "condition_new"
            // and every other value, here 3, to "condition_old".
            if (source.type == 3 || source.type == 6) {
                Analytics.getInstance().trackCondition(getConditionName(source.type))
            }
        }
        Analytics.trackPurchase(getSkuDetails()?.productId, false)
    }

    private fun getConditionName(type: Int): String {
        return if (type == 6) "condition_new" else "condition_old"
    }

    private fun setLoadingVisible(visible: Boolean) {
        loadingController?.setLoading(visible)
    }

    /**
     * The exception and purchase travel to the dialog in its bundle under "b002" and "b005"; the
     * message joins the error text and the report hint with two HTML line breaks.
     */
    private fun showBillingError(purchase: CloudPurchase?, e: Exception?) {
        val bundle = BundleUtils.bundleOf(
            "b002" to e,
            "b005" to purchase
        )

        val message = getString(R.string.billing_intent_error_dialog_message) +
                "<BR/><BR/>" + getString(R.string.ge_report_problem)

        MessageDialogs.showMessageDialog(
                requireActivity(),
                getString(R.string.billing_intent_error_dialog_title),
                message,
                getString(android.R.string.ok),
                null,
                1244,
                bundle,
                true
        )
    }

    fun logEvent(type: EventType) {
        OnboardingAnalytics.trackTrial(type)
    }

    fun getBillingViewModel(): BillingViewModel {
        return viewModelDelegate.value
    }

    fun handleSendPurchaseError(e: SendPurchaseToServerException) {
        setLoadingVisible(false)
        // Only the first purchase carried by the exception is attached to the dialog.
        showBillingError(e.purchases[0], e.cause as Exception?)
    }

    fun handlePurchaseStatus(ext: SendPurchaseDetailsStateExt?) {
        setLoadingVisible(false)
        // Analytics are tracked only for statuses A and P; a null ext skips tracking but still
        // requests an update and finishes the activity.
        if (ext?.status == PurchaseStatus.A || ext?.status == PurchaseStatus.P) {
            trackTrialScreen()
        }
        ServiceCommands.requestUpdate("billing_fragment_trial")
        val productInCache = TariffManagerV2.getTrialProduct()?.skuDetails?.productId

        // The show-trial setting is cleared only when the bought SKU equals the cached trial
        // product id; if both are null they also count as equal.
        if (productInCache == ext?.sku) {
            UserSettings.getInstance().setShowTrial(false)
        }

        requireActivity().finish()
    }

    /**
     * Loading visibility follows every state. An error takes precedence over completion:
     * CREATE_INTENT errors show the generic dialog, SEND_PURCHASES errors are cast to
     * SendPurchaseToServerException, and errors at other steps are ignored. With no error, only a
     * completed state reaches handlePurchaseStatus.
     */
    fun handleBuyState(state: BillingBuyFacade.State) {
        setLoadingVisible(state.isLoading)
        state.error?.let {
            when (state.step) {
                BillingBuyFacade.Step.CREATE_INTENT -> {
                    showIntentError(it)
                }
                BillingBuyFacade.Step.SEND_PURCHASES -> {
                    handleSendPurchaseError(it as SendPurchaseToServerException)
                }
                else -> {
                }
            }
        } ?: run {
            if (state.isCompleted) {
                handlePurchaseStatus(state.result)
            }
        }
    }

    fun showIntentError(e: Exception) {
        setLoadingVisible(false)
        showBillingError(null, e)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.new_trial_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until this runs, setLoadingVisible does nothing because loadingController is null.
        loadingController = LoadingController(lifecycleActivity)
        logEvent(EventType.SHOW)
        analyticsSource = arguments?.getSerializable("EXTRA_ANALYTICS_SOURCE") as AnalyticsSource?

        product = TariffManagerV2.getTrialProduct()
        seatCount = product?.skuDetails?.seatCount ?: 32

        product?.skuDetails?.size
        // The period defaults to 30 days; the value picks the plural form and fills it, so 7 days
        // gives the plural string with 7 inside the title.
        val days = product?.skuDetails?.period?.days ?: 30
        val daysQuantity = resources.getQuantityString(R.plurals.over_quota_tariff_activity_days, days, days)
        view.findViewById<AppCompatTextView>(ViewIds.trialTitle)?.text = getString(R.string.trial_title, daysQuantity)
        view.findViewById<TextView>(ViewIds.trialCountText)?.text = seatCount.toString()

        // Only trials shorter than 30 days replace the description button text with the per-day
        // wording.
        if (days < 30) {
            view.findViewById<AppCompatButton>(ViewIds.trialDescriptionButton)?.let {
                it.text = getString(R.string.trial_descrption_by_day, days.toString())
            }
        }

        view.findViewById<AppCompatButton>(ViewIds.trialGetButton)?.text = getString(R.string.seven_years_banner_get)
        view.findViewById<AppCompatButton>(ViewIds.trialGetButton)?.setOnClickListener { view2 ->
           onAllowClicked(view2)
        }
        getBillingViewModel().buyState.observeResult(this, object : EvoObserver<BillingBuyFacade.State> {
            override fun onChanged(value: BillingBuyFacade.State): EvoResult {
                handleBuyState(value)
                // keep the state while loading, clear it once handled
                return if (value.isLoading) EvoResult.NONE else EvoResult.CLEAR
            }
        })

        // The close area logs SKIP and finishes the activity without starting any purchase.
        view.findViewById<FrameLayout>(ViewIds.trialCloseLayout)?.setOnClickListener { view2 ->
            onSkipClicked(view2)
        }
    }
}

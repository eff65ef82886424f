/*
 * An abstract tariff screen that lists store plans and drives purchases, with subclasses supplying
 * the layout, the child views, the three store billing helpers and `bindPlans`. Once the activity
 * is created, it observes three view models. The plans state toggles the progress, error and
 * status views and hands each loaded container to `bindPlans`. The buy state shows or hides the
 * activity overlay and routes errors and completed purchases to a lazily built
 * `BillingPurchaseFlow`. When the container reports pending operations, it schedules delayed
 * reloads with a growing delay.
 */
package ru.pelraro.cloud.ui.billing.three_btn

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import billing6.BillingHost
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import app.livedata2.ChangeHandler
import ru.pelraro.cloud.ui.views.materialui.progress.IOverlayProgressController
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.base.DeviceConfigFragment
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt
import ru.pelraro.cloud.billing.domains.product.Plan
import ru.pelraro.cloud.billing.domains.product.PlansContainer
import ru.pelraro.cloud.billing.domains.product.PlansContainerMetaInfo
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.presentation.BillingAuthViewModel
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.billing.presentation.PlansViewModel
import ru.pelraro.cloud.databinding.BillingV2ThreeTabsPagerFragmentBinding
import ru.pelraro.cloud.deeplink_popup.fragment.TariffBySizeDialog
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.library.utils.logs.ExtendedLoggerProxy
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.ui.billing.general.BillingBuyInfoDialog
import ru.pelraro.cloud.ui.billing.general.BillingScreen
import ru.pelraro.cloud.ui.billing.general.BillingVariant3BuyInfoDialog
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.ui.widget.ErrorStateView
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView

abstract class TariffListBaseFragment : DeviceConfigFragment(),
    ActionListener2, BillingListener, DialogResultListener {

    @Inject
    lateinit var billingVmFactory: BillingViewModel.Factory

    @Inject
    lateinit var storePlansVmFactory: PlansViewModel.Factory

    @Inject
    lateinit var billingAuthVmFactory: BillingAuthViewModel.Factory

    /**
     * Binds to the view inflated in `onCreateView` rather than inflating its own, so it is only
     * usable after that view exists.
     */
    private val binding by viewBinding(BillingV2ThreeTabsPagerFragmentBinding::class.java, CreateMethod.BIND)

    protected abstract val layoutResId: Int
    protected abstract val errorView: ErrorStateView
    protected abstract val progressView: View
    protected abstract val progressArea: CloudProgressAreaView
    protected abstract val statusButtonView: BillingHost

    protected abstract fun bindPlans(container: PlansContainer)
    abstract val analyticsHelper: BillingAnalyticsHelper

    protected val billingViewModel by viewModels<BillingViewModel> { billingVmFactory }
    protected val plansViewModel by viewModels<PlansViewModel> { storePlansVmFactory }
    private val billingAuthViewModel by viewModels<BillingAuthViewModel> { billingAuthVmFactory }

    /**
     * Makes the deep-link dialog open at most once per fragment instance; it is not written to the
     * saved state.
     */
    private var deepLinkConsumed = false
    /**
     * Only grows, by 5000 ms per scheduled reload, and is the gate that stops further reloads.
     */
    private var plansDelayMs = 0L
    /**
     * Saved and restored through the instance state, so screen-open analytics are not sent again
     * after recreation.
     */
    private var openStatSent = false

    /**
     * Built on first use, which calls `requireActivity`, so it must first be touched while the
     * fragment is attached.
     */
    private val presenter by lazy(::createPresenter)

    protected abstract val tariffSource: String

    abstract val googleBillingHelper: GoogleBillingHelper

    abstract val rustoreBillingHelper: RustoreBillingHelper

    abstract val huaweiBillingHelper: HuaweiBillingHelper

    /**
     * Only action 1 is handled, and the branch is chosen by the runtime type of `data`; any other
     * combination does nothing, as does a call made while detached.
     */
    override fun onItemAction(action: Int, position: Int, data: Any?) {
        val context = this.activity ?: return
        when {
            action == 1 && data is Product -> {
                reportPacket(
                    ReportDsl.namedWithParams(
                        name = "tariff_buy_tariff",
                        params = mapOf(
                            "product_id" to data.skuDetails.productId,
                            "period" to data.skuDetails.subscriptionPeriodString
                        )
                    )
                )
                Analytics.trackThreeTariffClickBtn(source, BillingScreen.THREE_BTN, data.skuDetails.productId)
                analyticsHelper.onProductSelected(data.skuDetails.productId)
                analyticsHelper.onBuyClicked()
                BillingAnalyticsHelper.sendDesignEvent("new_design_card_details")
                // Starts the purchase; its progress and outcome come back through the `buyState`
                // observer.
                billingViewModel.buy(context, data.skuDetails)
            }
            action == 1 && data is Plan -> {
                reportPacket(ReportDsl.namedWithDefaults("tariff_open_tariff_description"))
                // This call also marks the deep link consumed, so only the first plan tap of a
                // deep-link launch gets `TariffBySizeDialog`.
                if (isDeepLinkOpen()) {
                    TariffBySizeDialog.show(childFragmentManager, data, 2132148698, this, null)
                } else {
                    val extras = this.activity?.intent?.extras
                    // The info dialog needs extras that lack the `deepLink` flag: with no extras
                    // at all, or after a consumed deep link, a plan tap shows nothing.
                    if (extras != null && !extras.getBoolean("deepLink")) {
                        BillingVariant3BuyInfoDialog.show(childFragmentManager, data, 2132148698, this, null)
                    }
                }
            }
            action == 1 && data is BillingBuyInfoDialog.Info -> {
                BillingBuyInfoDialog.show(childFragmentManager, data, 2132148692)
            }
        }
    }

    override fun onBuyClick(cloudSkuDetails: CloudSkuDetails) {
        val context = this.activity ?: return
        billingViewModel.buy(context, cloudSkuDetails)
    }

    override fun showProgress(show: Boolean) {
        val activity = this.activity
        // Activities that do not implement `IOverlayProgressController` get no progress
        // indication.
        if (activity is IOverlayProgressController) {
            activity.setLoading(show)
        }
    }

    /**
     * Returns whatever the presenter returns, unchanged.
     */
    override fun onDialogNeutral(requestCode: Int, data: Bundle, tag: String): Boolean = presenter.handleErrorReport(requestCode, data, tag)

    override fun onDialogCancel(requestCode: Int, data: Bundle): Boolean = presenter.handleCancelResult(requestCode, data)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs after `super`, so the fragment's own result handling happens first.
        presenter.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null bundle (first creation) leaves the flag false.
        openStatSent = savedInstanceState?.getBoolean("openStatSent") ?: false
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Large screens always get orientation code 1, even when in landscape.
        val isLandscape = isLandscape && !isLargeScreen
        applyOrientation(if (isLandscape) 0 else 1)
    }

    open fun applyOrientation(orientation: Int) {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("openStatSent", openStatSent)
    }

    private fun observeViewModels() {
        // Each auth event triggers a plans refresh and is then cleared.
        billingAuthViewModel.events.observeEvent(viewLifecycleOwner, object : ChangeHandler<Unit> {
            override fun onChanged(t: Unit): EvoResult {
                plansViewModel.refreshPlans(tariffSource)
                return EvoResult.CLEAR
            }
        })

        // Uses `viewLifecycleOwner`, so observation needs the view to exist, which holds in
        // `onActivityCreated`.
        plansViewModel.observePlans(tariffSource).observe(viewLifecycleOwner, ::handlePlansState)

        billingViewModel.buyState.observeEvent(viewLifecycleOwner, object : ChangeHandler<BillingBuyFacade.State> {
            override fun onChanged(state: BillingBuyFacade.State): EvoResult {
                // While loading the event is kept so the final state is still delivered
                if (state.isLoading) {
                    showProgress(true)
                    return EvoResult.NONE
                }
                showProgress(false)
                when {
                    // A cancelled purchase only hides the overlay and consumes the event.
                    state.isCancel -> {}
                    state.error != null -> {
                        // The error is routed by the step that failed, and errors from any other
                        // step are dropped.
                        when (state.step) {
                            BillingBuyFacade.Step.CREATE_INTENT -> handleError(state.error)
                            BillingBuyFacade.Step.GOOGLE_PLAY_BUY -> onGooglePlayBuyError(state.error)
                            BillingBuyFacade.Step.SEND_PURCHASES -> onSendPurchasesError(state.error!!)
                            else -> {}
                        }
                    }
                    state.isSuccess -> {
                        // A success state without data is consumed silently, with no analytics and
                        // no `onPurchaseDone`.
                        val data = state.data ?: return EvoResult.CLEAR
                        BillingAnalyticsHelper.trackPurchaseSuccess(applicationOrNull, data.sku)
                        analyticsHelper.onPurchase(data.purchase)
                        onPurchaseDetails(data)
                        BillingAnalyticsHelper.trackPurchaseProduct(data.skuDetails.productId)
                        // Purchase analytics are sent only for a success or pending status, but
                        // `onPurchaseDone` runs for every success with data.
                        if (data.status.isSuccess() || data.status.isPending()) {
                            Analytics.trackThreeTariffPurchase(source, BillingScreen.THREE_BTN, data.sku)
                        }
                        onPurchaseDone()
                    }
                }
                // Clearing consumes the event, so it is not delivered to the observer again.
                return EvoResult.CLEAR
            }
        })
    }

    protected open fun onPurchaseDone() {}

    private fun isDeepLinkOpen(): Boolean {
        if (deepLinkConsumed) return false
        val activity = this.activity ?: return false
        val b = activity.intent?.extras
        // A missing activity intent or missing extras count as no deep link.
        return if (b?.getBoolean("deepLink") == true) {
            deepLinkConsumed = true
            true
        } else {
            false
        }
    }

    private fun handleError(error: Exception?) {
        // Reports with a null first argument, passing only the exception to the presenter.
        presenter.reportPurchaseError(null, error)
    }

    open fun onGooglePlayBuyError(error: Exception?) {}

    /**
     * A hook for subclasses that show a promo error (the promotions page). No step of this
     * screen's purchase flow reports one, so it is not called from here.
     */
    open fun onPromoError(e: Exception) {}

    /**
     * By default, send errors go to the presenter; subclasses may override this to replace that
     * handling.
     */
    open fun onSendPurchasesError(e: Exception) = presenter.onSendError(e)

    open fun onPurchaseDetails(sendPurchaseDetailsStateExt: SendPurchaseDetailsStateExt) = presenter.onPurchaseStatus(sendPurchaseDetailsStateExt)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.setTitle(R.string.billing_screen_title)
        // Observation starts here, after `onViewCreated`, so the view-bound observers have a live
        // view lifecycle.
        observeViewModels()
    }

    private fun loadGlobalInfo() {
        // Passes each helper's `isActive` as a function reference, so the check runs when the
        // callee invokes it rather than now.
        CloudServiceHelper.validatePurchases(
            tariffSource,
            rustoreBillingHelper::isActive,
            googleBillingHelper::isActive,
            huaweiBillingHelper::isActive
        )
    }

    /**
     * Used by the delayed retry, so each retry reloads plans and also revalidates purchases.
     */
    open fun reloadPlans() {
        loadPlans()
        loadGlobalInfo()
    }

    protected fun loadPlans() {
        plansViewModel.loadPlans(false, tariffSource)
    }

    private fun handlePlansState(state: PlansViewModel.State?) {
        // A null state leaves every view as it was.
        state ?: return
        setProgressVisible(state.loading, state.needsLoad())
        showPlansError(state.hasError(), state.error)
        // Plans count as shown only when loading succeeded and no further load is needed;
        // `needsLoad` is passed on as `loadingState`.
        showPlans(state.success && !state.needsLoad(), state.data, state.needsLoad())
    }

    private fun createPresenter() = BillingPurchaseFlow(
        requireActivity(),
        this,
        experimentId,
        source,
        tariffSource,
        rustoreBillingHelper::isActive,
        googleBillingHelper::isActive,
        huaweiBillingHelper::isActive
    )

    private fun setProgressVisible(loadingState: Boolean, delayLongLoading: Boolean) {
        // The area shows only when both flags are true, e.g. loading=true, needsLoad=false keeps
        // it hidden.
        progressArea.setVisible(loadingState && delayLongLoading)
    }

    private fun showPlansError(hasError: Boolean, error: Exception?) = errorView.run {
        setVisible(hasError)
        showError(error)
        // The retry listener is set again on every state update, replacing the previous one.
        button.setOnClickListener(::onRetryClick)
    }

    private fun onRetryClick(view: View) {
        loadPlans()
    }

    private fun showPlans(success: Boolean, container: PlansContainer?, loadingState: Boolean) {
        // Visible only when the caller passed `success`, i.e. loaded and not needing another load.
        progressView.setVisible(success)
        // A null container stops here, leaving the status views untouched and sending no open
        // analytics.
        container ?: return
        sendOpenStat()
        bindPlans(container)
        // Pending operations schedule a delayed reload, even while other meta-info handling below
        // runs.
        if (container.metaInfo == PlansContainerMetaInfo.PENDING_OPERATIONS_AVAILABLE) {
            scheduleLoadPlans()
        }
        // While another load is needed, only `noGooglePlayItem` is hidden and the status view
        // keeps its current state.
        if (loadingState) {
            binding.noGooglePlayItem.setVisible(false)
        } else {
            when (container.metaInfo) {
                PlansContainerMetaInfo.NO_STORE_PRODUCTS -> showStatusButton(R.string.tariff_google_is_not_awailable_message, showGooglePlayBtn = true)
                PlansContainerMetaInfo.NO_SERVER_PLANS -> showStatusButton(R.string.tariff_current_not_available_message, showGooglePlayBtn = false)
                else -> statusButtonView.setVisible(false)
            }
        }
    }

    private fun sendOpenStat() {
        // Fires once; the flag is set afterwards on every call, so later container updates skip
        // it.
        if (!openStatSent) {
            Analytics.getInstance().trackKazScreenOpened()
            analyticsHelper.onScreenOpened()
            analyticsHelper.onScreenShown()
            BillingAnalyticsHelper.sendDesignEvent("new_design_card")
        }
        openStatSent = true
    }

    private fun showStatusButton(message: Int, showGooglePlayBtn: Boolean) {
        progressView.setVisible(false)
        statusButtonView.setVisible(true)
        statusButtonView.setShowButton(showGooglePlayBtn)
        statusButtonView.setText(getString(message))
        // The button is nullable, so a host without one shows only the text.
        statusButtonView.button?.setOnClickListener(::onStatusButtonClick)
    }

    private fun onStatusButtonClick(view: View) {
        billingAuthViewModel.launchBilling(requireActivity())
    }

    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()

    fun nextPlansDelay(): Long {
        // Example: the first call returns 5000, the second 10000, the twelfth 60000.
        plansDelayMs += 5_000L
        return plansDelayMs
    }

    // Each retry waits 5 s longer; retries stop once the delay reaches 60 s
    override fun scheduleLoadPlans() {
        // Drops any pending retry first, so at most one delayed reload is outstanding.
        handler.removeCallbacksAndMessages(null)
        // Traced from 0, reloads are posted at 5000, 10000, up to 60000 ms, which is 12 in all;
        // after that this check fails.
        if (plansDelayMs < 60_000) {
            ExtendedLoggerProxy.logMessage("LoadPlansDelayed Start")
            handler.postDelayed(::loadPlansDelayed, nextPlansDelay())
        }
    }

    private fun loadPlansDelayed() {
        val f = this
        // A retry that fires while the fragment is not added or not resumed is dropped, not
        // rescheduled.
        if (!f.isAdded || !f.isResumed) return
        ExtendedLoggerProxy.logMessage("LoadPlansDelayed Processing")
        if (f.activity == null) return
        reloadPlans()
    }

    companion object
}

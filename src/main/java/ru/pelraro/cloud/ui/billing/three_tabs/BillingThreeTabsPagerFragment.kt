/*
 * Shows purchasable plans in a ViewPager whose pages are period tabs, and handles the buy flow on
 * top of view models shared at activity scope. onCreateView restores the once-per-screen analytics
 * flag. onViewCreated builds the BillingPurchaseFlow helper, the pager adapter and the host
 * activity's tab strip. onActivityCreated then sets the title, makes sure the helper exists and
 * subscribes to plans, auth events and buy state. A buy click goes to BillingViewModel.buy;
 * loading, errors and results come back through the buyState observer. Purchase results, activity
 * results and dialog callbacks are all forwarded to that single helper instance.
 */
package ru.pelraro.cloud.ui.billing.three_tabs

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt
import ru.pelraro.cloud.billing.domains.product.PlansContainer
import ru.pelraro.cloud.billing.domains.product.PlansContainerMetaInfo
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.presentation.BillingAuthViewModel
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.billing.presentation.PlansViewModel
import ru.pelraro.cloud.databinding.BillingV2ThreeTabsPagerFragmentBinding
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.subscriptions.SubscriptionListFragment
import ru.pelraro.cloud.subscriptions.SubscriptionsViewModel
import ru.pelraro.cloud.ui.billing.general.BillingScreen
import ru.pelraro.cloud.ui.billing.three_btn.BillingListener
import ru.pelraro.cloud.ui.billing.three_btn.BillingPurchaseFlow
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper
import ru.pelraro.cloud.ui.views.materialui.progress.IOverlayProgressController
import ru.pelraro.cloud.utils.Resource
import ru.pelraro.cloud.utils.ScreenUtils

/**
 * Acts both as a BillingListener for the plan pages and as a DialogResultListener, so
 * purchase-error dialogs route their neutral and cancel results back here.
 */
@AndroidEntryPoint
class BillingThreeTabsPagerFragment : BillingThreeTabsPagerFragmentHiltBase(),
    BillingListener, DialogResultListener {

    /**
     * The injected factories build view models scoped to the activity, so other fragments in the
     * same activity share these instances and their state.
     */
    @Inject lateinit var billingVmFactory: BillingViewModel.Factory
    @Inject lateinit var plansVmFactory: PlansViewModel.Factory
    @Inject lateinit var billingAuthVmFactory: BillingAuthViewModel.Factory

    @Inject lateinit var storeBillingHelper: StoreBillingHelper
    @Inject lateinit var billingAnalyticsHelper: BillingAnalyticsHelper

    /**
     * Each activityViewModels delegate resolves lazily on first access, so the injected factory
     * must already be set; Hilt injects it before that point.
     */
    private val billingViewModel: BillingViewModel by activityViewModels { billingVmFactory }
    private val plansViewModel: PlansViewModel by activityViewModels { plansVmFactory }
    private val billingAuthViewModel: BillingAuthViewModel by activityViewModels { billingAuthVmFactory }
    private val subscriptionsViewModel: SubscriptionsViewModel by activityViewModels()

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView instead of inflating a new one,
     * so binding can only be used after that view exists.
     */
    private val binding: BillingV2ThreeTabsPagerFragmentBinding by viewBinding(CreateMethod.BIND)
    /**
     * True once the screen-opened analytics event has fired for this screen; kept in saved state
     * so a configuration change does not fire it again.
     */
    private var openStatSent = false
    private val openStatSentKey: String = "openStatSent"

    /**
     * Null when the fragment is detached or hosted by any other activity; in that case no tab
     * strip is wired up.
     */
    private val tabActivity: BillingThreeTabsActivity?
        get() = (activity as? BillingThreeTabsActivity)

    
    /**
     * Receives every purchase outcome, error, activity result and dialog callback; it must be
     * assigned before any observer or callback below touches it.
     */
    private lateinit var oldSupportRender: BillingPurchaseFlow<BillingThreeTabsPagerFragment>

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.run {
            setTitle(R.string.billing_activity_choose_tariff)
            initPurchaseFlow()
            observeViewModels()
        }
        // Phones are locked to portrait; devices with the large-screen feature keep their current
        // orientation.
        if (!ScreenUtils.hasLargeScreenFeature(requireContext())) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /** Creates the purchase flow if onViewCreated has not yet done so (same arguments). */
    private fun initPurchaseFlow() {
        if (::oldSupportRender.isInitialized) return
        oldSupportRender = BillingPurchaseFlow(
            requireActivity(),
            this,
            experimentId,
            source,
            TAG,
            billingViewModel::isRustoreAvailable,
            billingViewModel::isGoogleAvailable,
            billingViewModel::isHuaweiAvailable
        )
    }

    private fun renderError(e: Exception) {
        oldSupportRender.onSendError(e)
    }

    private fun renderPurchaseState(status: SendPurchaseDetailsStateExt) {
        oldSupportRender.onPurchaseStatus(status)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        oldSupportRender.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(openStatSentKey, openStatSent)
    }

    /**
     * The event is sent only on the first call per flag lifetime; later calls just set the flag
     * again.
     */
    private fun markStatSent() {
        if (!openStatSent) {
            Analytics.getInstance().trackKazScreenOpened()
        }
        openStatSent = true
    }

    /**
     * Tapping the error area's button reloads plans under the same TAG that observePlans is keyed
     * on, so the result arrives through the plans observer.
     */
    private fun renderBillingError(showError: Boolean, showErrorException: Exception?) {
        binding.errorArea.setVisible(showError)
        binding.errorArea.showError(showErrorException)
        binding.errorArea.button.setOnClickListener {
            plansViewModel.refreshPlans(TAG)
        }
    }

    /**
     * Pending operations are reported before the needsLoad check, so they are signalled even while
     * plans are still loading.
     */
    private fun renderPlans(showPlans: Boolean, data: PlansContainer?, needsLoad: Boolean) {
        binding.billingPager.setVisible(showPlans)
        if (data == null) return
        markStatSent()
        if (data.metaInfo == PlansContainerMetaInfo.PENDING_OPERATIONS_AVAILABLE) {
            onPendingOperationsAvailable()
        }
        // While a reload is needed the no-store message is hidden, so an out-of-date empty state
        // does not flash before fresh data arrives.
        if (needsLoad) {
            binding.noGooglePlayItem.setVisible(false)
            return
        }
        // For example, NO_STORE_PRODUCTS with needsLoad false hides the pager and shows the
        // message with its store button; NO_SERVER_PLANS shows the server error without the
        // button.
        when (data.metaInfo) {
            PlansContainerMetaInfo.NO_STORE_PRODUCTS -> {
                showNoPlansMessage(R.string.billings_no_plans_error, showGooglePlayBtn = true)
            }
            PlansContainerMetaInfo.NO_SERVER_PLANS -> {
                showNoPlansMessage(R.string.billings_server_error, showGooglePlayBtn = false)
            }
            else -> {
                binding.noGooglePlayItem.visibility = View.GONE
            }
        }
    }

    /**
     * The spinner shows only when both flags are set: loading=true with needsLoad=false keeps it
     * hidden, so a refresh over already-shown plans does not cover them.
     */
    private fun renderProgress(loadingProgressVisibled: Boolean, isNeedsLoading: Boolean) {
        val visible = loadingProgressVisibled && isNeedsLoading
        binding.billingBigProgress.setVisible(visible)
    }

    private fun renderOperationError(error: Exception) {
        oldSupportRender.reportPurchaseError(null, error)
    }

    /**
     * The button is looked up again only to attach the click handler; its visibility alone decides
     * whether the user can start auth.
     */
    private fun showNoPlansMessage(@StringRes strId: Int, showGooglePlayBtn: Boolean) {
        binding.billingPager.setVisible(false)
        binding.noGooglePlayItem.setVisible(true)
        val infoText = binding.noGooglePlayItem.findViewById<TextView>(R.id.infoText)
        val icBilling = binding.noGooglePlayItem.findViewById<Button>(R.id.ic_billing)
        icBilling.setVisible(showGooglePlayBtn)
        infoText.text = resources.getString(strId)
        binding.noGooglePlayItem.findViewById<View>(R.id.ic_billing).setOnClickListener { startAuth() }
    }

    /**
     * Returns quietly when detached so that requireActivity does not throw.
     */
    private fun startAuth() {
        activity ?: return
        val activity = requireActivity()
        billingAuthViewModel.launchBilling(activity)
    }

    private fun observeViewModels() {
        // Any auth event triggers a plan reload, because a completed store sign-in can change
        // which store products are available.
        billingAuthViewModel.events.observeEvent(viewLifecycleOwner) {
            plansViewModel.refreshPlans(TAG)
            EvoResult.CLEAR
        }
        // Each plan state drives three views at once: the spinner, the error area and the pager or
        // empty message.
        plansViewModel.observePlans(TAG).observe(viewLifecycleOwner) { plansState ->
            plansState ?: return@observe
            renderProgress(plansState.loading, plansState.needsLoad())
            renderBillingError(plansState.hasError(), plansState.error)
            renderPlans(plansState.success && !plansState.needsLoad(), plansState.data, plansState.needsLoad())
        }
        // Returns NONE while loading and CLEAR once a cancel, error or success state has been
        // handled.
        billingViewModel.buyState.observeEvent(viewLifecycleOwner) { buyState ->
            if (buyState.isLoading) {
                showProgress(true)
                return@observeEvent EvoResult.NONE
            }
            showProgress(false)
            if (buyState.isCancel) return@observeEvent EvoResult.CLEAR
            val error = buyState.error
            if (error != null) {
                val step = buyState.step
                // Only errors from the send-purchases and create-intent steps reach the user;
                // errors from other steps are consumed without any UI.
                when (step) {
                    BillingBuyFacade.Step.SEND_PURCHASES -> renderError(error)
                    BillingBuyFacade.Step.CREATE_INTENT -> renderOperationError(error)
                    else -> Unit
                }
                return@observeEvent EvoResult.CLEAR
            }
            if (buyState.isSuccess) {
                val details = buyState.data
                if (details != null) {
                    BillingAnalyticsHelper.logSku(applicationOrNull, details.sku)
                    billingAnalyticsHelper.trackPurchase(details.purchase)
                    renderPurchaseState(details)
                    // The three-tariff purchase analytics fire for both successful and pending
                    // statuses; other statuses still go to the purchase flow and the SKU logging.
                    if (details.status.isSuccess() || details.status.isPending()) {
                        val source = source
                        Analytics.trackThreeTariffPurchase(source, BillingScreen.THREE_TABS, details.sku)
                    }
                }
            }
            EvoResult.CLEAR
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The flag is restored here, before any plan data can reach markStatSent through the
        // observers.
        openStatSent = savedInstanceState?.getBoolean(openStatSentKey, false) ?: false
        return inflater.inflate(R.layout.billing_v2_three_tabs_pager_fragment, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.billing_menu, menu)
    }

    /**
     * The subscriptions menu item stays hidden until the subscription state reports a non-empty
     * list.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        subscriptionsViewModel.state.observe(viewLifecycleOwner) { state ->
            updateSubscriptionsMenuItem(menu, state)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_show_subscriptions -> {
                SubscriptionListFragment.createInstance()
                    .show(parentFragmentManager, "BillingThreeTabsPagerFragment")
                Analytics.sendEventGroup("tariff", "open_my_subs", emptyMap())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Relies on Success data being a Collection; the item is hidden for loading, error, null or an
     * empty list.
     */
    private fun updateSubscriptionsMenuItem(menu: Menu, result: Resource<*>?) {
        menu.findItem(R.id.action_show_subscriptions).isVisible =
            result is Resource.Success && (result.data as Collection<*>).isNotEmpty()
    }

    /**
     * Subscriptions are refreshed on every resume so the menu item reflects purchases made while
     * the screen was away.
     */
    override fun onResume() {
        super.onResume()
        subscriptionsViewModel.updateSubscriptions()
    }

    /**
     * Both dialog callbacks return whatever the purchase flow reports, which tells the caller
     * whether the result was consumed.
     */
    override fun onDialogNeutral(requestCode: Int, data: Bundle, tag: String): Boolean {
        return oldSupportRender.handleErrorReport(requestCode, data, tag)
    }

    override fun onDialogCancelled(requestCode: Int, data: Bundle): Boolean {
        return oldSupportRender.handleCancelResult(requestCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        val activity = activity ?: return
        Analytics.getInstance().trackPriceAb("new_design_card")
        // Built here, before onActivityCreated, so initPurchaseFlow finds it already initialized
        // and keeps this instance.
        oldSupportRender = BillingPurchaseFlow(
            activity,
            this,
            experimentId,
            source,
            TAG,
            billingViewModel::isRustoreAvailable,
            billingViewModel::isGoogleAvailable,
            billingViewModel::isHuaweiAvailable
        )

        val context = context ?: return
        // The fragment arguments go to the adapter, which builds the period pages from them.
        val adapter = PeriodTabsAdapter.create(
            context,
            childFragmentManager,
            arguments
        )
        binding.billingPager.adapter = adapter
        val tabLayout = tabActivity?.getTabLayout()
        // setupWithViewPager fills the tabs from the adapter, so setupTabCustomViews must run
        // after it or there would be no tabs to decorate.
        tabLayout?.setupWithViewPager(binding.billingPager)
        tabLayout?.let {
            it.setupTabCustomViews()
        }
        // ViewPager clamps an index past the end to the last page, so the pager opens on the last
        // tab.
        binding.billingPager.currentItem = adapter.count
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) = Unit

            // The analytics event is sent for the tab being left, using that tab's period from the
            // adapter.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val item = adapter.getTab(tab.position)
                Analytics.trackThreeTariffClickTab(source, BillingScreen.THREE_TABS, item.period.name)
            }

            override fun onTabSelected(tab: TabLayout.Tab) = Unit
        })
    }

    
    /**
     * Inflates a fresh three_tabs_view for each tab without a parent; TabLayout attaches it as the
     * tab's custom view.
     */
    fun TabLayout.setupTabCustomViews() {
        val tabCount = tabCount
        for (i in 0 until tabCount) {
            val customView = LayoutInflater.from(requireContext())
                .inflate(R.layout.three_tabs_view, null)
            val tab = getTabAt(i)
            tab?.customView = customView
        }
    }

    /**
     * These overrides add nothing and simply defer to the inherited implementations.
     */
    override fun onPlanSelected(details: CloudSkuDetails) {
        super.onPlanSelected(details)
    }

    override fun onCloseClick() {
        super.onCloseClick()
    }

    override fun onPendingOperationsAvailable() {
        super.onPendingOperationsAvailable()
    }

    override fun onPlanDetailsClick(details: CloudSkuDetails) {
        super.onPlanDetailsClick(details)
    }

    /**
     * Does nothing when detached; the loading, error and success states of the buy come back
     * through the buyState observer.
     */
    override fun onBuyClick(cloudSkuDetails: CloudSkuDetails) {
        activity?.run {
            billingViewModel.buy(this, cloudSkuDetails)
        }
    }

    /**
     * Has no effect when the host activity does not implement IOverlayProgressController.
     */
    override fun showProgress(show: Boolean) {
        if (activity != null && activity is IOverlayProgressController) {
            (activity as IOverlayProgressController).setLoading(show)
        }
    }

    companion object {
        /**
         * Key shared by plan loading, plan observation and the purchase flow, so all of them refer
         * to the same plan request.
         */
        private const val TAG = "billing_fragment_three_tabs"

        fun newInstance(args: Bundle?): BillingThreeTabsPagerFragment {
            return BillingThreeTabsPagerFragment().apply {
                arguments = args
            }
        }
    }
}

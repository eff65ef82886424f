/*
 * Shows a promo screen with a list of tariffs and drives purchases from it. LoadProductsViewModel
 * state is rendered as progress, error or a sorted tariff list, or sends the user to the regular
 * billing screen when no promo product can be shown. Item taps from the adapter and from the gifts
 * dialog both go through onItemAction: a buy through BillingViewModel, opening all tariffs, or
 * opening a help link. Buy-state events are shown through BillingPurchaseFlow. That flow is
 * created in onViewCreated, so it must exist before dialog callbacks or purchase results arrive.
 */
package ru.pelraro.cloud.ui.billing.common_promo.tariffs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import javax.inject.Inject

import app.livedata2.ChangeHandler
import promoitems.AllTariffsItem
import promoitems.PromoHeaderItem

import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.helpers.StoreBillingHelper
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.databinding.PelsaTecTariffFragmentBinding
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.presentation.blackfriday.LoadProductsViewModel
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.billing.common_promo.gifts.PelsaTecGiftsDialog
import ru.pelraro.cloud.ui.billing.three_btn.BillingListener
import ru.pelraro.cloud.ui.billing.three_btn.BillingPurchaseFlow
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.ui.views.materialui.progress.IOverlayProgressController
import ru.pelraro.cloud.utils.ScreenUtils

/**
 * Acts as the adapter's action listener, the billing-flow listener and the dialog-result listener,
 * so all three callback routes end in this class.
 */
class PelsaTecTariffFragment : PelsaTecTariffFragmentBase(), ActionListener2, BillingListener, DialogResultListener {

    /**
     * Binds the view that onCreateView inflates, so binding may be used only while that view
     * exists.
     */
    private val binding: PelsaTecTariffFragmentBinding by viewBinding(CreateMethod.BIND)

    /**
     * Built by the injected factory, which means injection must have happened before this property
     * is first read.
     */
    private val billingViewModel: BillingViewModel by viewModels { billingVmFactory }

    private val loadProductsViewModel: LoadProductsViewModel by viewModels()

    /**
     * Set only in onViewCreated once an activity is present; any dialog callback or purchase
     * result that comes earlier would hit an uninitialised property.
     */
    private lateinit var oldSupportRender: BillingPurchaseFlow<PelsaTecTariffFragment>

    /**
     * Created lazily on first use, which happens in onViewCreated; the promo manager is wrapped in
     * an analytics tracker for the adapter.
     */
    private val adapter by lazy {
        PelsaTecTariffsAdapter(
            this,
            loadProductsViewModel.promoManager.let(::AlbumsAnalyticsTracker),
            R.layout.common_promo_tariff_item
        )
    }

    /**
     * Read only when action 14 opens the help page, so the conditions link is taken from the promo
     * source at that moment.
     */
    private val helpUri by lazy {
        // Falls back to a fixed page when the screen config has no conditions link.
        val url = loadProductsViewModel.promoSource.conditions?.url
            ?: "https://promo.example/"
        Uri.parse(url)
    }

    @Inject
    lateinit var billingBoot: BillingBoot

    @Inject
    lateinit var rustoreBillingHelper: RustoreBillingHelper

    @Inject
    lateinit var googleBillingHelper: GoogleBillingHelper

    @Inject
    lateinit var huaweiBillingHelper: HuaweiBillingHelper

    @Inject
    lateinit var storeBillingHelper: StoreBillingHelper

    @Inject
    lateinit var billingAnalyticsHelper: BillingAnalyticsHelper

    @Inject
    lateinit var billingVmFactory: BillingViewModel.Factory

    /**
     * Dialog results are passed to the purchase flow, which reports whether it consumed them.
     */
    override fun onDialogNeutral(requestCode: Int, data: Bundle, tag: String): Boolean =
        oldSupportRender.handleErrorReport(requestCode, data, tag)

    override fun onDialogCancel(requestCode: Int, data: Bundle): Boolean =
        oldSupportRender.handleCancelResult(requestCode, data)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.common_promo_tariff_fragment, container, false)

    override fun onStart() {
        super.onStart()

        // Re-attaches callbacks to a gifts dialog that survived recreation, because its earlier
        // subscription pointed at the old fragment.
        val giftsDialog = PelsaTecGiftsDialog.find(childFragmentManager)
        if (giftsDialog != null) {
            giftsDialog.bindGiftsDialog()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered before the early return, so state is rendered even when a
        // reload is skipped.
        subscribeToViewModels()
        // After recreation with a pending purchase the products are not reloaded
        if (savedInstanceState != null && billingViewModel.getPurchaseState().value != null) {
            return
        }
        logScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.contentLayout.setBackgroundColor(
            loadProductsViewModel.promoSource.screenBackground
        )
        binding.errorArea.setIconColor(loadProductsViewModel.promoSource.errorColor)
        binding.errorArea.setTextColor(loadProductsViewModel.promoSource.errorColor)
        binding.progressArea.setProgressColor(loadProductsViewModel.promoSource.waitColor)

        // With no host activity, styling has already been applied but the purchase flow and list
        // are not set up.
        val activity = activity ?: return

        // This screen's tag is also used by logScreenView and checkBillingAvailability, and each
        // store helper's isActive check is passed in unevaluated.
        oldSupportRender = BillingPurchaseFlow(
            activity,
            this,
            experimentId,
            source,
            "billing_fragment_common_promo_tariff",
            rustoreBillingHelper::isActive,
            googleBillingHelper::isActive,
            huaweiBillingHelper::isActive
        )
        binding.uniPromoTariffList.apply {
            layoutManager = LinearLayoutManager(this@PelsaTecTariffFragment.context)
            itemAnimator = DefaultItemAnimator()
            adapter = this@PelsaTecTariffFragment.adapter
            // Both an idle state and each scroll step recompute the toolbar, so it still ends up
            // right after a fling settles.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        updateToolbarForScroll()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    updateToolbarForScroll()
                }
            })
        }
    }

    private fun showSendPurchasesError(e: Exception) {
        oldSupportRender.onSendError(e)
    }

    /**
     * The purchase flow always sees the status first. A success reloads products so the list
     * reflects the new purchase, and either a success or a pending status logs the sku against the
     * source.
     */
    private fun showPurchaseResult(purchaseUIItem: SendPurchaseDetailsStateExt) {
        oldSupportRender.onPurchaseStatus(purchaseUIItem)

        val status = purchaseUIItem.status
        if (status.isSuccess()) {
            logScreenView()
        }

        if (status.isSuccess() || status.isPending()) {
            loadProductsViewModel.promoManager
                .logSkuAction(purchaseUIItem.sku, source)
        }
    }

    /**
     * Despite its name, this only asks the view model to load products under this screen's tag.
     * Retry, the delayed refresh and a successful purchase all reuse it.
     */
    private fun logScreenView() {
        loadProductsViewModel.loadProducts("billing_fragment_common_promo_tariff")
    }

    private fun showCreateIntentError(e: Exception?) {
        oldSupportRender.reportPurchaseError(null, e)
    }

    /**
     * Action 1 carries either a sku to buy or the all-tariffs item, and action 14 opens the help
     * link. Any other combination does nothing.
     */
    override fun onItemAction(action: Int, position: Int, arg: Any?) {
        val activity = activity ?: return

        if (action == 1 && arg is CloudSkuDetails) {
            billingViewModel.buy(activity, arg)
            return
        }

        if (action == 1 && arg is AllTariffsItem) {
            loadProductsViewModel.promoManager
                .openAllTariffs()

            // When opened from "tariff_and_promo", the caller gets RESULT_OK and this screen
            // closes instead of opening a new billing screen.
            if (source == "tariff_and_promo") {
                activity.setResult(Activity.RESULT_OK)
                requireActivity().finish()
                return
            }

            // The experiment id and source fall back to "none" and "promo_not_available" when the
            // launching intent lacks them.
            billingBoot.openBillingScreenWithPromoFlag(
                activity,
                activity.intent?.getStringExtra("EXTRA_EXP_ID") ?: "none",
                activity.intent?.getStringExtra("EXTRA_SOURCE")
                    ?: "promo_not_available",
                true
            )
            return
        }

        if (action == 14) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, helpUri)
            )
        }
    }

    override fun onBuyClick(cloudSkuDetails: CloudSkuDetails) {
        billingViewModel.buy(activity ?: return, cloudSkuDetails)
    }

    /**
     * A null state, or a state that led to a redirect, renders nothing further.
     */
    private fun renderState(state: LoadProductsViewModel.State?) {
        if (state == null || finishIfNoProducts(state)) {
            return
        }

        binding.progressArea.isVisible = state.wait

        // The error view and the list are never visible at the same time: the list needs data and
        // no error.
        binding.errorArea.setVisible(state.error != null)
        if (state.error != null) {
            binding.errorArea.showError(state.error as Exception)
            binding.errorArea.button.setOnClickListener {
                onRetryClick(it)
            }
        }

        binding.uniPromoTariffList.setVisible(
            state.data.isNotEmpty() && state.error == null
        )

        // Old items stay in the adapter when new data is empty. New data is sorted, and the active
        // or purchased product ids are saved.
        if (state.data.isNotEmpty()) {
            adapter.setItems(
                state.data
                    .toList()
                    .sortedWith(SpaceSizeComparator()),
                true
            )
            saveProductIds(state.data)
        }
    }

    // Orders items by storage size: header first, products ascending, the rest last
    private class SpaceSizeComparator : Comparator<Any> {
        /**
         * Example: [product 100 GB, all-tariffs, header, product 8 GB] maps to [100, MAX, 0, 8]
         * and sorts to header, 8 GB, 100 GB, all-tariffs.
         */
        override fun compare(o1: Any?, o2: Any?): Int {
            val o1SpaceGb = when {
                o1 is Product ->
                    o1.skuDetails.spaceSizeGb

                o1 is PromoHeaderItem ->
                    0

                // All-tariffs and unknown items tie at Int.MAX_VALUE. Because sortedWith is
                // stable, they keep their incoming order at the end.
                o1 is AllTariffsItem ->
                    Int.MAX_VALUE

                else ->
                    Int.MAX_VALUE
            }

            val o2SpaceGb = when {
                o2 is Product ->
                    o2.skuDetails.spaceSizeGb

                o2 is PromoHeaderItem ->
                    0

                o2 is AllTariffsItem ->
                    Int.MAX_VALUE

                else ->
                    Int.MAX_VALUE
            }

            return compareValues(o1SpaceGb, o2SpaceGb)
        }
    }

    /**
     * Only Product items whose isActiveOrPurchased is true contribute their productId. Headers,
     * the all-tariffs item and inactive products are skipped.
     */
    private fun saveProductIds(data: Collection<Any>) {
        loadProductsViewModel.promoManager
            .setPaidFlag(
                data.filterIsInstance<Product>()
                    .filter { it.isActiveOrPurchased() }
                    .map { it.skuDetails.productId }
            )
    }

    private fun onRetryClick(view: View) {
        logScreenView()
    }

    /**
     * The first callback buys whatever the dialog passes, as action 1, and the second opens the
     * help link, as action 14; position -1 marks a tap from outside the list.
     */
    private fun PelsaTecGiftsDialog.bindGiftsDialog() {
        subscribe(
            { onItemAction(1, -1, it) },
            { onItemAction(14, -1, null) }
        )
    }

    // Opens the regular billing screen when the promo cannot be shown
    private fun finishIfNoProducts(state: LoadProductsViewModel.State): Boolean {
        // Without an experiment id there is no promo to check, so only the loading, error and
        // product checks decide.
        val addressee = experimentId
        // Redirects when the experiment's promo is inactive. Otherwise it redirects only once
        // loading finished without error and no Product arrived. Example: wait=false, error=null,
        // data holds only a header, so redirect.
        if (addressee == null || loadProductsViewModel.promoManager.isActivePromo(addressee)) {
            if (state.wait || state.error != null) {
                return false
            }

            val items = state.data.filterIsInstance<Product>()

            if (items.isNotEmpty()) {
                return false
            }
        }

        // Without an activity nothing opens, yet true is still returned, so renderState stops.
        val activity = activity
        if (activity != null) {
            billingBoot.openBillingScreenWithPromoFlag(
                activity,
                activity.intent?.getStringExtra("EXTRA_EXP_ID")
                    ?: "none",
                activity.intent?.getStringExtra("EXTRA_SOURCE")
                    ?: "promo_not_available",
                true
            )

            // This screen is closed once the regular billing screen has been started.
            activity.finish()
        }
        return true
    }

    private fun applyToolbarStyle(onScrolling: Boolean) {
        // Assumes the host is PelsaTecTariffActivity; another host makes this cast throw.
        val activity = activity as PelsaTecTariffActivity

        // A scrolled list gets a blue toolbar and a list at the top a transparent one. The status
        // bar is restyled only on non-tablet displays.
        if (onScrolling) {
            activity.setToolbarColor(R.color.blue)
            if (!ScreenUtils.hasTabletDisplay(activity)) {
                activity.applyStatusBarStyle()
            }
        } else {
            activity.setToolbarColor(android.R.color.transparent)
            if (!ScreenUtils.hasTabletDisplay(activity)) {
                activity.applyStatusBarStyle()
            }
        }
    }

    override fun onSkuClick(details: CloudSkuDetails?) {
        super.onSkuClick(details)
    }

    /**
     * Refreshes after 5000 ms on the calling thread's looper. refreshAfterDelay checks again that
     * the fragment is still added and resumed.
     */
    override fun scheduleLoadPlans() {
        Handler().postDelayed({
            refreshAfterDelay()
        }, 5000L)
    }

    override fun onCloseClick() {
        super.onCloseClick()
    }

    override fun onSkuInfoClick(details: CloudSkuDetails?) {
        super.onSkuInfoClick(details)
    }

    /**
     * Progress is shown only when the host implements IOverlayProgressController; otherwise the
     * call has no effect.
     */
    override fun showProgress(show: Boolean) {
        if (activity != null && activity is IOverlayProgressController) {
            (activity as IOverlayProgressController).setLoading(show)
        }
    }

    private fun updateToolbarForScroll() {
        if (activity == null) {
            return
        }
        // canScrollVertically(-1) is true once content is scrolled past the top, which selects the
        // scrolling style.
        val shouldMove = binding.uniPromoTariffList.canScrollVertically(-1)
        applyToolbarStyle(shouldMove)
    }

    /**
     * Reloads products and then validates purchases with the same store checks as the purchase
     * flow.
     */
    private fun refreshAfterDelay() {
        if (!isAdded || !isResumed || activity == null) {
            return
        }
        logScreenView()
        checkBillingAvailability()
    }

    private fun checkBillingAvailability() {
        CloudServiceHelper.validatePurchases(
            "billing_fragment_common_promo_tariff",
            rustoreBillingHelper::isActive,
            googleBillingHelper::isActive,
            huaweiBillingHelper::isActive
        )
    }

    /**
     * The product state is tied to the view lifecycle, so it stops when the view is destroyed,
     * while buy events are tied to the fragment itself.
     */
    private fun subscribeToViewModels() {
        loadProductsViewModel.stateLiveDataReadable
            .observe(this.viewLifecycleOwner) { renderState(it) }

        billingViewModel.buyState.observeEvent(
            this,
            object : ChangeHandler<BillingBuyFacade.State> {
                override fun onChanged(state: BillingBuyFacade.State): EvoResult {
                    // Loading returns NONE and every other branch returns CLEAR. Progress is
                    // hidden on every non-loading event before it is examined.
                    if (state.isLoading) {
                        showProgress(true)
                        return EvoResult.NONE
                    }

                    showProgress(false)

                    if (state.isCancel) {
                        return EvoResult.CLEAR
                    }

                    // An error is shown only for the CREATE_INTENT and SEND_PURCHASES steps.
                    // Errors at other steps are still cleared without being shown.
                    if (state.error != null) {
                        when (state.step) {
                            BillingBuyFacade.Step.CREATE_INTENT ->
                                showCreateIntentError(state.error)
                            BillingBuyFacade.Step.SEND_PURCHASES ->
                                showSendPurchasesError(state.error!!)
                            else -> null
                        }

                        return EvoResult.CLEAR
                    }

                    // A success needs both isSuccess and non-null data; otherwise the event is
                    // cleared without analytics.
                    if (!state.isSuccess) {
                        return EvoResult.CLEAR
                    }

                    val purchaseUIItem = state.data
                        ?: return EvoResult.CLEAR

                    // The application may be null and is passed on as it is. Both analytics calls
                    // run before the purchase flow shows the result.
                    val application = applicationOrNull
                    BillingAnalyticsHelper.logPurchaseSuccess(application, purchaseUIItem.sku)

                    billingAnalyticsHelper.trackPurchase(purchaseUIItem.purchase)

                    showPurchaseResult(purchaseUIItem)

                    return EvoResult.CLEAR
                }
            }
        )

    }

    companion object {

        /**
         * The bundle is stored as the fragment's arguments so that it survives recreation.
         */
        fun newInstance(args: Bundle?): PelsaTecTariffFragment =
            PelsaTecTariffFragment().apply {
                arguments = args
            }
    }
}

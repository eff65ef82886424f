/*
 * Displays the Black Friday promo tariffs in a list and starts purchases of them. Tariff loading
 * goes through BlackFridayViewModel, whose state switches between the big progress, the error area
 * with its retry button, and the list. Buying goes through BillingViewModel, whose buyState shows
 * the overlay progress and routes errors and results to a ThreeButtonRenderer. Taps arrive through
 * onDialogResult or buySku, and either start a purchase or open the general billing screen. The
 * renderer is set in onViewCreated and is used by the error, purchase and dialog-action paths.
 */
package ru.pelraro.cloud.ui.billing.blackfriday

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.core.utils.view.ext.visibilityBy
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.OrientationFragment
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.library.utils.livedata.evo.EvoObserver
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.presentation.blackfriday.BlackFridayViewModel
import ru.pelraro.cloud.service.CameraUploadService
import ru.pelraro.cloud.ui.billing.blackfriday.adapter.BlackFridayAdapter
import ru.pelraro.cloud.ui.billing.blackfriday.model.BlackFridayRedirect
import ru.pelraro.cloud.ui.billing.blackfriday.manager.BlackFridayAnalytics
import ru.pelraro.cloud.ui.billing.three_btn.ThreeButtonHost
import ru.pelraro.cloud.ui.billing.three_btn.ThreeButtonRenderer
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.views.billing.BillingActivity
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper
import ru.pelraro.cloud.ui.views.materialui.callbacks.ProgressHost
import ru.pelraro.cloud.ui.views.materialui.progress.IOverlayProgressController
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView

class BlackFridayFragment : OrientationFragment(), ProgressHost, ThreeButtonHost, DialogResultListener {

    private lateinit var billingViewModel: BillingViewModel
    private lateinit var blackFridayViewModel: BlackFridayViewModel

    /**
     * Assigned in onViewCreated, and only when an activity is attached. showError,
     * showErrorDialog, handlePurchaseResult and both dialog-action callbacks delegate to it.
     */
    private lateinit var oldSupportRender: ThreeButtonRenderer<BlackFridayFragment>

    /**
     * Created together with the fragment and given the fragment as its first argument. It is
     * filled only from tariffsState in observeViewModels.
     */
    private val adapter: BlackFridayAdapter = BlackFridayAdapter(
        this,
        R.layout.black_friday_view_header,
        R.layout.black_friday_view_blue_btn
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.universal_promo_tariffs_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both view models are scoped to this fragment, so their state survives configuration
        // changes.
        billingViewModel = ViewModelProviders.of(this).get(BillingViewModel::class.java)
        blackFridayViewModel = ViewModelProviders.of(this).get(BlackFridayViewModel::class.java)

        observeViewModels()

        // A fresh start always loads. After recreation the load is repeated only when the billing
        // view model has no products state yet; otherwise the observers just receive the retained
        // state.
        if (savedInstanceState == null || billingViewModel.productsState().value == null) {
            loadTariffs()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation, so a rotation does not log a second open event.
        if (savedInstanceState == null) {
            BlackFridayAnalytics.onOpen(source)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything below needs the host activity, which the renderer is built from.
        activity?.let { activity ->
            oldSupportRender = ThreeButtonRenderer(
                activity, this, expId, source
            )

            requireView().findViewById<RecyclerView>(R.id.uniPromoTariffList).apply {
                layoutManager = LinearLayoutManager(this@BlackFridayFragment.context)
                itemAnimator = DefaultItemAnimator()
                adapter = this@BlackFridayFragment.adapter
            }

            // Both scroll movement and the list settling to idle re-check the toolbar, so the
            // shadow follows the list position.
            requireView().findViewById<RecyclerView>(R.id.uniPromoTariffList)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        updateToolbarShadow()
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) updateToolbarShadow()
                    }
                })

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * canScrollVertically(-1) is true when the list is scrolled away from the top, which gives the
     * tinted bar. At the top it returns false and the bar becomes transparent.
     */
    private fun updateToolbarShadow() {
        activity ?: return
        setToolbarColor(requireView().findViewById<RecyclerView>(R.id.uniPromoTariffList).canScrollVertically(-1))
    }

    /**
     * Requires the host to be a BlackFridayActivity; otherwise the cast throws a
     * ClassCastException.
     */
    private fun setToolbarColor(scrolled: Boolean) {
        if (scrolled) {
            (activity as BlackFridayActivity).setTopBarColor(R.color.UIKit36PercentBlack)
        } else {
            (activity as BlackFridayActivity).setTopBarColor(android.R.color.transparent)
        }
    }

    private fun loadTariffs() {
        blackFridayViewModel.loadTariffs()
    }

    private fun observeViewModels() {
        blackFridayViewModel.tariffsState().observe(this, Observer { wrapper ->
            wrapper ?: return@Observer
            // Progress, error area and list are each driven from this one state object. A loading
            // state that already has data therefore shows both the progress and the list.
            requireView().findViewById<CloudProgressAreaView>(R.id.uniPromoTariffBigProgress).visibilityBy(wrapper.isLoading)
            requireView().findViewById<CloudErrorAreaView>(R.id.uniPromoTariffError).visibilityBy(wrapper.error != null)
            // An error tints the toolbar as if the list were scrolled. The retry button is rebound
            // on every error state and reloads through the same view model.
            wrapper.error?.let { error ->
                setToolbarColor(true)
                requireView().findViewById<CloudErrorAreaView>(R.id.uniPromoTariffError).showError(error as Exception)
                requireView().findViewById<CloudErrorAreaView>(R.id.uniPromoTariffError).button.setOnClickListener {
                    loadTariffs()
                }
            }

            // With empty data the list is hidden but the adapter keeps its previous items. Those
            // items are replaced once a later state carries data.
            requireView().findViewById<RecyclerView>(R.id.uniPromoTariffList).visibilityBy(wrapper.data.isNotEmpty())
            if (wrapper.data.isNotEmpty()) {
                adapter.setItems(wrapper.data.toList(), true)
            }
        })

        billingViewModel.buyState
            .observe(this, object : EvoObserver<BillingBuyFacade.State>() {
                override fun onChanged(state: BillingBuyFacade.State): EvoResult {
                    // While a purchase step runs, only the overlay progress changes, and NONE is
                    // returned instead of CLEAR.
                    if (state.isInProgress) {
                        setProgressVisible(true)
                        return EvoResult.NONE
                    }

                    setProgressVisible(false)

                    // Already handled states are skipped. Errors are routed by the step that
                    // failed: intent creation shows an error dialog, sending purchases shows the
                    // renderer's error, and other steps are ignored.
                    if (state.isHandled) {
                    } else if (state.error != null) {
                        when (state.step) {
                            BillingBuyFacade.Step.CREATE_INTENT -> showErrorDialog(state.error)
                            BillingBuyFacade.Step.SEND_PURCHASES -> showError(state.error!!)
                            else -> {
                            }
                        }
                    } else if (state.isSuccess) {
                        // A success without purchase details does nothing. With details, SKU and
                        // purchase analytics are sent before the result is rendered.
                        state.purchaseDetails?.let { ext ->
                            BillingAnalyticsHelper.trackSkuPurchase(applicationOrNull, ext.sku)
                            BillingAnalyticsHelper(applicationOrNull).trackPurchase(ext.purchase)
                            handlePurchaseResult(ext)
                        }
                    }
                    // Every settled state ends with CLEAR, whether or not it was handled.
                    return EvoResult.CLEAR
                }
            })
    }

    private fun logPurchaseScreen() {
        CameraUploadService.refresh()
    }

    /**
     * After 5000 ms, reloads the tariffs and refreshes camera upload, but only if the fragment is
     * still added, resumed and attached. Otherwise the posted action does nothing. The no-argument
     * Handler uses the calling thread's looper.
     */
    override fun scheduleAutoRefresh() {
        Handler().postDelayed({
            if (isAdded && isResumed && activity != null) {
                loadTariffs()
                logPurchaseScreen()
            }
        }, 5_000)
    }

    /**
     * Starts a purchase directly, without the buy-click analytics that onDialogResult sends.
     * Nothing happens when the fragment is detached.
     */
    override fun buySku(cloudSkuDetails: CloudSkuDetails) {
        activity?.let {
            billingViewModel.buy(it, cloudSkuDetails)
        }
    }

    private fun showError(e: Exception) {
        oldSupportRender.renderError(e)
    }

    /**
     * Only a successful purchase reloads the tariffs. Both a successful and a pending status log
     * the purchase event, while any other status is only rendered.
     */
    private fun handlePurchaseResult(it: SendPurchaseDetailsStateExt) {
        oldSupportRender.renderPurchase(it)
        val status = it.status
        if (status.isSuccess()) loadTariffs()
        if (status.isSuccess() || status.isPending()) {
            BlackFridayAnalytics.onPurchase(it.sku, source)
        }
    }

    private fun showErrorDialog(data: Exception?) {
        oldSupportRender.renderErrorDialog(null, data)
    }

    /**
     * A host that does not implement IOverlayProgressController gets no overlay progress.
     */
    override fun setProgressVisible(visible: Boolean) {
        if (activity != null && activity is IOverlayProgressController) {
            (activity as IOverlayProgressController).setLoading(visible)
        }
    }

    override fun onDialogAction(resultCode: Int, data: Bundle): Boolean {
        return oldSupportRender.handleDialogAction(resultCode, data)
    }

    override fun onTaggedDialogAction(resultCode: Int, data: Bundle, errorTag: String): Boolean {
        return oldSupportRender.handleTaggedDialogAction(resultCode, data, errorTag)
    }

    /**
     * Only button id 1 acts, and the type of arg picks the action. A CloudSkuDetails logs a buy
     * click and starts its purchase, while a BlackFridayRedirect logs the redirect and opens
     * BillingActivity. Any other argument, or a detached fragment, is ignored.
     */
    override fun onDialogResult(buttonId: Int, dialogId: Int, arg: Any?) {
        val activity = activity
        if (activity != null) {
            if (buttonId == 1 && arg is CloudSkuDetails) {
                BlackFridayAnalytics.onBuyClick(arg.productId, source)
                billingViewModel.buy(activity, arg)
            } else if (buttonId == 1 && arg is BlackFridayRedirect) {
                BlackFridayAnalytics.onRedirectClick()
                BillingActivity.launch(activity, "BlackFridayFragment")
            }
        }
    }

    companion object {
        /**
         * The bundle, which may be null, becomes the fragment arguments as given.
         */
        fun createInstance(bundle: Bundle?): BlackFridayFragment {
            return BlackFridayFragment().apply {
                arguments = bundle
            }
        }
    }
}

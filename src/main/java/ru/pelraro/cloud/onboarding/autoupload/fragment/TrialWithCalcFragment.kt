/*
 * Runs an onboarding trial screen: it first measures how much media the user stores, then either
 * moves on to a local merge screen or shows a storage breakdown with a trial offer. onViewCreated
 * starts the measurement and subscribes to the buy state. onCalcResultChanged picks the path, and
 * observeTrialProduct loads either a web tariff or a store product, chosen by the touch-trial
 * check. The load handlers fill product or webProduct and call bindProductInfo. A buy click goes
 * either to the billing web flow or to billingViewModel.buy, whose results come back through
 * onBuyState.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import app.livedata2.ChangeHandler
import outcome.LoadResult
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.domains.CloudPurchase
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.domains.buy.SendPurchaseDetailsStateExt
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.exceptions.SendPurchaseToServerException
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade.Step
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.databinding.NewTrialFragmentWithCalcBinding
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.onboarding.autoupload.CalcUserMediaStorage
import ru.pelraro.cloud.onboarding.autoupload.TrialOnBoardingViewModel
import ru.pelraro.cloud.presentation.main.MainViewModel
import ru.pelraro.cloud.promo.trial.AnalyticsSource
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.utils.LoadingOverlay
import ru.pelraro.utils.BundleUtils

class TrialWithCalcFragment :
    TrialWithCalcFragmentBase(R.layout.new_trial_fragment_with_calc) {

    /**
     * Bound to the fragment's existing view, so it is only usable between onViewCreated and view
     * destruction.
     */
    private val binding: NewTrialFragmentWithCalcBinding by viewBinding(CreateMethod.BIND)

    /**
     * Built through the injected factory, so injection must have happened before this is first
     * read.
     */
    private val billingViewModel: BillingViewModel by viewModels { billingVmFactory }
    private val trialViewModel: TrialOnBoardingViewModel by viewModels()
    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Created in onViewCreated; until then showProgress does nothing.
     */
    private var loadingController: LoadingOverlay? = null
    private var analyticsSource: AnalyticsSource? = null

    /**
     * Normally only one of product and webProduct gets filled, depending on the branch taken in
     * observeTrialProduct; the other stays null.
     */
    private var product: Product? = null
    private var webProduct: WebProduct? = null

    @Inject
    lateinit var billingVmFactory: BillingViewModel.Factory

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var touchTrialHelper: TouchTrialScreenAvailabilityHelper

    /**
     * Null until a store product has loaded; it is passed both to buy and to the success handler.
     */
    private val skuDetails: CloudSkuDetails?
        get() = product?.skuDetails

    private var calcResult: CalcUserMediaStorage.CalcUserMediaStorageResult? = null

    /**
     * Each GB count is formatted with one decimal in the default locale, so 12.34 becomes "12.3",
     * or "12,3" under a Russian locale.
     */
    private fun bindCalcResult() {
        val photos = String.format("%.1f", calcResult?.mediaGBCount ?: 0)
        val videos = String.format("%.1f", calcResult?.videosGBCount ?: 0)
        val images = String.format("%.1f", calcResult?.imagesGBCount ?: 0)

        binding.thirdRow.visibility = View.GONE
        binding.description.text =
            getString(R.string.get_trial_description_with_calc_images, photos)
        binding.subtitle.text = getString(R.string.get_trial_description_with_calc_photos, images)
        binding.total.text = getString(R.string.get_trial_description_with_calc_videos, videos)

        // The divider's share of the row follows photosWeight, falling back to a weight of 1 when
        // there is no result.
        val params = binding.divider.layoutParams as LinearLayout.LayoutParams
        params.weight = calcResult?.photosWeight ?: 1f
        binding.divider.layoutParams = params

        binding.scroll.visibility = View.VISIBLE
        binding.button.visibility = View.VISIBLE
        binding.title.visibility = View.VISIBLE
    }

    private fun bindProductInfo() {
        // Size falls back in order: the store SKU's spaceSizeGb, then the web quota converted from
        // bytes and truncated (34359738368 bytes gives 32), then the literal "32".
        val size = product?.skuDetails?.spaceSizeGb
            ?: webProduct?.quota?.let {
                (it / (1024.0 * 1024.0 * 1024.0)).toInt()
            } ?: "32"
        binding.note.text = getString(R.string.get_trial_note, size)
        binding.legend.text = "$size"

        // Uses the same touch-trial check as observeTrialProduct, so the price comes from
        // whichever product was loaded; a null price leaves the title unchanged.
        val price = if (touchTrialHelper.isTouchTrialAvailable()) {
            webProduct?.let { getString(R.string.full_price_in_rubles_format, it.price.toString()) }
        } else product?.skuDetails?.price
        price?.let { binding.title.text = getString(R.string.get_trial_title, price) }
        // The buy button is only enabled and wired here, after a product load has either succeeded
        // or failed.
        binding.button.isEnabled = true
        binding.button.setOnClickListener { onBuyClicked(it) }

        binding.container.visibility = View.VISIBLE

        binding.secondRow.visibility = View.VISIBLE
        binding.price.visibility = View.VISIBLE
        binding.animation.visibility = View.GONE
        binding.caption.visibility = View.GONE
    }

    /**
     * The touch-trial path opens billing with the web productId, which is null if the web load
     * failed; the other path buys with skuDetails, which may also be null. ALLOW is logged in both
     * cases.
     */
    private fun onBuyClicked(v: View) {
        val activity = requireActivity()
        if (touchTrialHelper.isTouchTrialAvailable()) {
            context?.let {
                billing.openBillingForSource(
                    it,
                    Billing.OpenSource.TRIAL,
                    Billing.Params(tariffId = webProduct?.productId)
                )
            }
        } else billingViewModel.buy(activity, skuDetails)
        trialViewModel.logStorageEvent(EventType.ALLOW)
    }

    /**
     * Product ids are chosen from the measured total media size, which is 0 when there is no
     * result. Observers are tied to the view lifecycle.
     */
    private fun observeTrialProduct() {
        val productsPair =
            trialViewModel.pickProductIdPair(
                calcResult?.mediaTotalSize ?: 0L
            )
        if (touchTrialHelper.isTouchTrialAvailable()) {
            mainViewModel.loadWebTariffById(productsPair.webId)
            mainViewModel.getWebProductLiveData().observe(viewLifecycleOwner, ::handleWebProductState)
        } else {
            trialViewModel.loadTariffById(productsPair.googleId)
            trialViewModel.products.observe(viewLifecycleOwner, ::handleProductState)
        }
    }

    /**
     * Success stores the product before binding. An error still binds, using the fallback size and
     * title. Loading states are ignored and show no overlay.
     */
    private fun handleWebProductState(result: LoadResult<WebProduct>) {
        if (result.isSuccess) {
            webProduct = result.data
            bindProductInfo()
        }
        if (result.isError) {
            bindProductInfo()
        }
    }

    /**
     * Same as the web handler, but it also drives the loading overlay: shown while loading, hidden
     * on success or error.
     */
    private fun handleProductState(
        result: LoadResult<Product>
    ) {
        if (result.isSuccess) {
            product = result.data
            bindProductInfo()
            showProgress(false)
        }
        if (result.isError) {
            bindProductInfo()
            showProgress(false)
        }
        if (result.isLoading) {
            showProgress(true)
        }
    }

    /**
     * Tapping the outer frame counts as skipping: it logs SKIP and closes the whole activity.
     */
    private fun onSkipClicked(v: View) {
        trialViewModel.logStorageEvent(EventType.SKIP)
        requireActivity().finish()
    }

    private fun showProgress(show: Boolean) {
        loadingController?.setShown(show)
    }

    /**
     * The exception and the purchase go into the dialog arguments, and the message joins two
     * strings with HTML line breaks.
     */
    private fun showPurchaseError(mailPurchase: CloudPurchase?, ex: Exception?) {
        val params = BundleUtils.bundleOf(
            "b002" to ex,
            "b005" to mailPurchase
        )
        val message =
            "${getString(R.string.purchase_failed_generic_message)}<BR/><BR/>${
                getString(R.string.purchase_failed_generic_message_contact_support)
            }"
        GeneralDialogs.create(
            resources.getBoolean(R.bool.is_tablet),
            false
        ).createTwoButtonDialogActivityCancelable(
            requireActivity(),
            getString(R.string.purchase_failed_generic_title),
            message,
            getString(android.R.string.ok),
            null,
            1244,
            params,
            true
        )
    }

    /**
     * The calculation is started before the result is observed.
     */
    private fun loadCalcResult(context: Context) {
        trialViewModel.startCalc(context)
        trialViewModel.calcResult.observe(viewLifecycleOwner, ::onCalcResultChanged)
    }

    /**
     * Null results are ignored. Small libraries navigate to the local merge screen. Larger ones
     * log SHOW, bind the breakdown and start loading the trial product.
     */
    private fun onCalcResultChanged(result: CalcUserMediaStorage.CalcUserMediaStorageResult?) {
        result?.let {
            calcResult = result
            val mediaTotalSizeUnder8Gb = calcResult?.isMediaTotalSizeUnder8Gb ?: true
            if (mediaTotalSizeUnder8Gb) {
                findNavController().navigate(R.id.fragmentLocalMerge)
            } else {
                trialViewModel.logStorageEvent(EventType.SHOW)

                bindCalcResult()
                observeTrialProduct()
            }
        }
    }

    private fun onError(ex: Exception) {
        showProgress(false)
        showPurchaseError(null, ex)
    }

    /**
     * Reports only the first purchase carried by the exception, together with its cause.
     */
    fun onSendPurchaseError(e: SendPurchaseToServerException) {
        showProgress(false)
        showPurchaseError(e.purchases[0], e.cause as Exception?)
    }

    /**
     * Success hands the sent-purchase data, the analytics source and the store SKU to the view
     * model, then closes the activity.
     */
    fun onPurchaseSuccess(data: SendPurchaseDetailsStateExt?) {
        showProgress(false)
        trialViewModel.processPurchaseSentToServerSuccess(data, analyticsSource, skuDetails)
        requireActivity().finish()
    }

    /**
     * The overlay follows isLoading. Errors win over success, and only CREATE_INTENT and
     * SEND_PURCHASES errors show a dialog; errors at other steps are dropped silently.
     */
    fun onBuyState(state: BillingBuyFacade.State) {
        showProgress(state.isLoading)

        if (state.error != null) {
            when (state.step) {
                Step.CREATE_INTENT -> onError(state.error)
                Step.SEND_PURCHASES -> onSendPurchaseError(state.error as SendPurchaseToServerException)
                else -> {}
            }
        } else if (state.isSuccess) {
            onPurchaseSuccess(state.data)
        }
    }

    /**
     * Setup order: read the analytics source, create the overlay, wire the skip tap, start the
     * calculation, then subscribe to buy state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when the argument is absent; it is later passed on to purchase-success processing.
        analyticsSource = arguments?.getSerializable("EXTRA_ANALYTICS_SOURCE") as AnalyticsSource?
        loadingController = LoadingOverlay(activity)
        binding.frame.setOnClickListener { onSkipClicked(it) }
        val context = requireContext()
        loadCalcResult(context)

        // Buy state is observed against the fragment itself rather than viewLifecycleOwner, and
        // the handler's return value decides whether the event is kept or cleared.
        billingViewModel.buyState.observeEvent(this, object : ChangeHandler<BillingBuyFacade.State> {
            override fun onChanged(state: BillingBuyFacade.State): EvoResult {
                onBuyState(state)
                // Keep the state while it is still loading, clear it once handled
                return if (state.isLoading) EvoResult.NONE else EvoResult.CLEAR
            }
        })
    }

    companion object


}

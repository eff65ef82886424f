/*
 * Shows one subscription offer in a bottom-sheet dialog, loading either a web product or a store
 * SKU for the offer id depending on billing availability and a remote web-purchase flag.
 * onViewCreated reads the offer id and source from the arguments, starts the matching load, sets
 * up the list and then starts observing the view models. A loading state hides the buy button and
 * price text, a success fills them and the list, and an error logs and dismisses. SKU purchases
 * run through BillingViewModel, whose buy state closes the dialog, while web products open billing
 * through Billing.
 */
package ru.pelraro.cloud.offer

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import offers.OfferLoaderItem
import offers.OfferPurchaseDetailItem
import offers.WebProductOfferItem
import promo.items.BottomDialogImageItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.OfferState
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.databinding.OfferTariffDialogBinding
import ru.pelraro.cloud.library.extensions.UiState
import ru.pelraro.cloud.library.extensions.UnUnderlineSpan
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.promotion.model.ActionType
import ru.pelraro.cloud.utils.formatPeriodCount
import ru.pelraro.cloud.utils.formatPeriodLabel
import ru.pelraro.cloud.utils.formatPriceText
import ru.pelraro.cloud.utils.formatPriceWithSymbol
import ru.pelraro.cloud.utils.formatSubscriptionPrice
import ru.pelraro.cloud.utils.formatTotalPriceText
import ru.pelraro.utils.BundleUtils
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

@AndroidEntryPoint
class OfferTariffDialog : OfferTariffBaseDialog() {

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var billingVmFactory: BillingViewModel.Factory

    /**
     * The factory lambda runs only on first access, after injection has set billingVmFactory.
     */
    private val billingViewModel: BillingViewModel by viewModels { billingVmFactory }

    // recommendation fragment viewModel
    private val recommendationViewModel: RecommendationViewModel by viewModels()
    private val groupAdapter: GroupAdapter<GroupieViewHolder> by lazy { createGroupAdapter() }
    private val binding: OfferTariffDialogBinding by viewBinding(CreateMethod.BIND)
    private val contentSection = Section()
    /**
     * Kept only on the web path, so onCancel can report the offer as closed and shown; it stays
     * null for SKUs, and then no such tracking happens.
     */
    private var webProduct:WebProduct? = null
    /**
     * Set from the arguments in onViewCreated; the trackers receive "" while it is null.
     */
    private var offerId: String? = null
    /**
     * Overwritten from the "source" argument before any analytics event is sent.
     */
    private var source: String = "main"
    /**
     * Replaced in onCreate and applied to the window in onStart.
     */
    private var dialogWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT

    private fun createGroupAdapter() = GroupAdapter<GroupieViewHolder>()

    /**
     * Formats the price sentence and colours the first occurrence of priceTxt inside it, with no
     * underline. For example, if the price "299" starts at index 10, both spans cover 10 to 13.
     * The price text must appear in the formatted string.
     */
    private fun buildAnnotation(priceTxt: String, periodCount: String, periodLabel: String): SpannedString {
        val wholeText = getString(R.string.recommendation_buy_price, periodCount, priceTxt, periodLabel)
        val lastPosition = wholeText.indexOf(priceTxt)
        val secondPartCurrency = lastPosition + priceTxt.length
        // The spans are set on a builder and then copied into an immutable SpannedString.
        return SpannableStringBuilder().apply {
            append(wholeText)
            setSpan(UnUnderlineSpan(), lastPosition, secondPartCurrency, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(requireContext().getColor(R.color.star_violet)), lastPosition, secondPartCurrency, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.let { SpannedString(it) }
    }

    private fun buildSkuPriceText(sku: CloudSkuDetails):SpannedString =
        buildAnnotation(
            sku.formatTotalPriceText(requireContext()),
            sku.formatPeriodCount(requireContext()),
            sku.formatPeriodLabel(requireContext()),
        )

    private fun buildWebPriceText(web: WebProduct):SpannedString =
        buildAnnotation(
            web.formatPriceText(requireContext()),
            web.formatPeriodCount(requireContext()),
            web.formatPeriodLabel(requireContext()),
        )

    /**
     * Both conditions must hold to take the web-product path; otherwise the store SKU is loaded.
     * This is checked once, in onViewCreated.
     */
    private fun isPurchaseEnabled(): Boolean =
        billing.isBillingAvailable() && RemoteParams.getInstance().isWebPurchaseEnabled()

    private fun observeViewModels() {

        // A SKU without a promo tariff name is not shown: the dialog dismisses instead of binding
        // it.
        recommendationViewModel.skuDetailsState.onEach {
            if (it is UiState.Loading) {
                setLoading()
            }
            if (it is UiState.Success) {
                it.value.let {
                    if (!it.promoTariffName.isNullOrBlank()) {
                        recommendationViewModel.sendProductEvent(it.productId)
                        bindSku(it)
                    } else {
                        dismiss()
                    }
                }
            }
            if (it is UiState.Error) {
                CloudLogger.logError(tag = javaClass, isError = true, message = SkuErrorMessage)
                dismiss()
            }
        }.launchIn(lifecycleScope)

        // Unlike the SKU path, this path has no name check; it stores the product and tracks the
        // Open state with the current offer id and source.
        recommendationViewModel.webProductState.onEach {
            if (it is UiState.Loading)
                setLoading()

            if (it is UiState.Success){
                it.value.let { product ->
                    webProduct = product
                    recommendationViewModel.sendProductEvent(product.productId)
                    bindWebProduct(product)

                    recommendationViewModel.trackOfferState(offerId ?: "", OfferState.Open, product, source)
                }

            }
            if (it is UiState.Error){
                CloudLogger.logError(tag = javaClass, isError = true, message = WebErrorMessage)
                dismiss()
            }
        }.launchIn(lifecycleScope)

        // Returns NONE while the purchase is still loading and CLEAR once it has finished.
        billingViewModel.buyState.observeEvent(viewLifecycleOwner){
            handlePurchaseState(it)
            return@observeEvent if(it.isLoading){
                EvoResult.NONE
            } else {
                EvoResult.CLEAR
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space, so the sheet does not resize when the
     * content arrives.
     */
    private fun setLoading( isLoading: Boolean = true){
        binding.buyPromoBtn.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        binding.offerDescTv.visibility = if(isLoading) View.INVISIBLE else View.VISIBLE
    }
    /**
     * The safe casts make this do nothing if the dialog is not a BottomSheetDialog or has no
     * design_bottom_sheet container.
     */
    private fun expandBottomSheet(di: DialogInterface) {
        (di as? BottomSheetDialog)?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it) }
            ?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun bindSkuPrice(sku: CloudSkuDetails){
        binding.offerDescTv.text = buildSkuPriceText(sku)
    }

    private fun bindWebPrice(web: WebProduct){
        binding.offerDescTv.text = buildWebPriceText(web)
    }

    /**
     * The click listener captures this sku, so a later success rebinds the button to the newer
     * product.
     */
    private fun bindSku(sku: CloudSkuDetails){

        binding.buyPromoBtn.apply {
            text = requireContext().getString(
                R.string.billing_offer_button_buy_template,
                sku.formatSubscriptionPrice(requireContext())
            )
            setOnClickListener { onSkuBuyClick(sku, it) }
        }

        setLoading(isLoading = false)
        bindSkuPrice(sku)
        contentSection.P(listOf(OfferPurchaseDetailItem(sku)))
    }

    /**
     * The purchase outcome comes back through the buyState observer in observeViewModels, not
     * here.
     */
    private fun onSkuBuyClick(sku: CloudSkuDetails, view: View) {
        recommendationViewModel.logEvent("click", source)
        billingViewModel.buy(requireActivity(), sku)
    }

    private fun bindWebProduct(web: WebProduct){
        binding.buyPromoBtn.apply {
            text = requireContext().getString(
                R.string.billing_offer_button_buy_template,
                web.formatPriceWithSymbol(requireContext())
            )
            setOnClickListener { onWebBuyClick(this, web, it) }
        }
        setLoading(isLoading = false)
        bindWebPrice(web)
        contentSection.P(listOf(WebProductOfferItem(web)))
    }

    /**
     * Uses the button's context and passes only the product id and source to billing.
     */
    private fun onWebBuyClick(
        buyButton: View,
        web: WebProduct,
        view: View
    ) {
        recommendationViewModel.logEvent("click", source)
        billing.openBilling(buyButton.context, source, Billing.Params(web.productId))
    }

    // Reports the offer result and closes the dialog unless the purchase is still running;
    // a successful purchase only closes it.
    @SuppressLint("ResourceAsColor")
    private fun handlePurchaseState(state: BillingBuyFacade.State){
        // Cases: cancel, even while loading, sends the result and dismisses; not loading and not
        // successful sends the result and dismisses; success only dismisses; loading without
        // cancel does nothing.
        if (state.isCancel || (!state.isLoading && !state.isSuccess)) {
            // The tag lets a listener on "OFFER_KEY" tell which dialog produced the result.
            setFragmentResult(
                "OFFER_KEY",
                BundleUtils.bundleOf("OFFER_TAG_ID" to "OfferTariffDialog")
            )
            dismiss()
        } else if (state.isSuccess)
            dismiss()
    }

    override fun getTheme(): Int = R.style.OfferBottomSheetDialog

    /**
     * onCancel runs when the user cancels the dialog, not on dismiss(), so closing after a
     * purchase or an error logs no "close".
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        recommendationViewModel.logEvent("close", source)
        webProduct?.let {
            recommendationViewModel.trackOfferState(offerId ?: "", OfferState.Closed, it, source)
            recommendationViewModel.trackOfferShown(offerId ?: "", it, source)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-positive dimension means no width limit: 0 gives MATCH_PARENT, while 600 px caps
        // the width at 600.
        val maxDialogWidth = requireContext().resources.getDimensionPixelSize(R.dimen.tariff_dialog_width)
        val width = if(maxDialogWidth <= 0){
            ViewGroup.LayoutParams.MATCH_PARENT
        }else{
            maxDialogWidth
        }
        // The size is applied to the dialog window once it is shown.
        dialogWidth = width
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so the width from onCreate can be applied here with full
        // height.
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * The layout is inflated here and the viewBinding delegate binds to this view with
     * CreateMethod.BIND.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.offer_tariff_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The "" default means that a missing id still starts a load, with an empty id.
        arguments?.let {
            it.getString("OFFER_ID", "")?.also { _offerId ->
                offerId = _offerId

                if(isPurchaseEnabled()){
                    recommendationViewModel.getWebProductById(_offerId)
                } else {
                    recommendationViewModel.getProductById(_offerId)
                }
            }
        }

        // Read before logEvent and before observeViewModels, so every event and tracking call uses
        // the argument value.
        arguments?.let { bundle ->
            bundle.getString("source", "main")?.let { source = it }
        }

        recommendationViewModel.logEvent("show", source)

        contentSection.P(listOf(OfferLoaderItem()))

        groupAdapter.D(
            listOf(
                BottomDialogImageItem(ActionType.PURCHASE, true),
                contentSection,
            )
        )

        // The bottom-sheet container exists only once the dialog is shown, so expanding is
        // deferred to the show listener.
        dialog?.setOnShowListener { di ->
            expandBottomSheet(di)
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = groupAdapter
        }
        // Called last, so the binding, adapter, offer id and source are ready before any state is
        // handled.
        observeViewModels()
    }

    /**
     * Passed as the logger's message argument, a function that returns the text.
     */
    private object SkuErrorMessage: () -> String {
        override fun invoke(): String {
            return "offer sku error"
        }
    }

    private object WebErrorMessage: () -> String {
        override fun invoke(): String {
            return "offer web error"
        }
    }

    companion object {
        /**
         * Stores the values under the same keys that onViewCreated reads, so they come back from
         * the fragment arguments after recreation.
         */
        fun newInstance(
            offerId: String,
            source:String,
        ): OfferTariffDialog {
            val offerDialogFragment = OfferTariffDialog()
            offerDialogFragment.arguments =
                BundleUtils
                    .bundleOf(
                        "OFFER_ID" to offerId,
                        "source" to source
                    )
            return offerDialogFragment
        }
    }
}

/*
 * Shows a screen that offers to remove ads by buying a plan, with prices from two plan flows on
 * DisableAdViewModel: a mobile store plan and a web plan. onViewCreated collects both flows into
 * the same views. Each Loading, Success or Error state switches between a progress overlay, a
 * priced offer and an error with a refresh button. A mobile purchase goes through
 * BillingViewModel.buy, and its buyState drives the overlay and finishes the activity with
 * RESULT_OK on success, while a web purchase opens web billing and finishes at once. Both flows
 * write to the same views, so the latest emission from either decides what is shown.
 */
package ru.pelraro.cloud.advertise.disableadscreen

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.hilt.entry.ServiceLocator
import app.livedata2.ChangeHandler
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import legal.openLicenceAgreement
import legal.openPrivacyPolicy
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics4
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.billing.utils.CurrencyCodes
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.databinding.DismissAdFragmentBinding
import ru.pelraro.cloud.library.extensions.Resource
import ru.pelraro.cloud.library.extensions.toClickableLink
import ru.pelraro.cloud.library.extensions.view.setClickableSupportText
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import appearance.PlanViewBinder
import ru.pelraro.cloud.utils.CurrencyFormatter
import ru.pelraro.cloud.utils.ReportProblemUtils
import webbilling.WebBillingNavigator

@AndroidEntryPoint
class DisableAdFragment : Hilt_DisableAdFragment() {
    private val disableAdViewModelDelegate = viewModels<DisableAdViewModel>()
    private val disableAdViewModel: DisableAdViewModel get() = disableAdViewModelDelegate.value

    /**
     * The factory lambda runs lazily, on first access of billingViewModel, so requireContext
     * succeeds only once the fragment is attached; the factory comes from the DisableAdEntryPoint
     * found through ServiceLocator.
     */
    private val billingViewModelDelegate = viewModels<BillingViewModel> {
        ServiceLocator.get(requireContext(), DisableAdEntryPoint::class.java).billingVmFactory()
    }
    private val billingViewModel: BillingViewModel get() = billingViewModelDelegate.value

    /**
     * BIND binds to the view already inflated in onCreateView rather than inflating its own, so
     * that layout must match DismissAdFragmentBinding.
     */
    private val binding by viewBinding(DismissAdFragmentBinding::class.java, CreateMethod.BIND)

    // Hides the progress overlay and shows the content again.
    private fun showLoading() {
        setLoadingState(loading = false)
    }

    private fun onBackClicked(v: View) {
        activity?.onBackPressed()
    }

    private fun setPrivacy() {
        with(binding.privacyTv) {
            val linkTextColor = ContextCompat.getColor(requireContext(), R.color.billing_link_color)
            // Builds "terms" + " and " + "privacy" as one CharSequence, where the first and last
            // parts are clickable spans in the billing link color that open the licence agreement
            // and the privacy policy.
            text = TextUtils.concat(
                getString(R.string.settings_about_app_terms_of_usage)
                    .toClickableLink(this@DisableAdFragment::openLicenceAgreement, linkTextColor),
                " ",
                getString(R.string.and_text),
                " ",
                getString(R.string.settings_about_app_privacy_policy)
                    .toClickableLink(this@DisableAdFragment::openPrivacyPolicy, linkTextColor)
            )
            // Without LinkMovementMethod the TextView does not route touches to the clickable
            // spans, and the links would not respond.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Runs on every Success emission, so it hides the overlay, restores the privacy text and the
     * ad images the error view replaced, and swaps in a fresh click listener that holds the
     * product from that emission.
     */
    private fun setContent(price: String, onBuyClick: () -> Unit) {
        showLoading()
        setPrivacy()
        with(binding) {
            buyPromoBtn.text = getString(R.string.buy_for_per_month, price)
            descriptionTextview.text = getString(R.string.buy_tariff_for_dismiss_advertise, price)
            buyPromoBtn.setOnClickListener { onBuyClicked(onBuyClick, it) }
            titleTextview.setText(R.string.cloud_without_advertise)
            privacyTv.visibility = View.VISIBLE
            adIv.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_dismiss_ad
                )
            )
            adBackground.setImageResource(R.drawable.dismiss_ad_background)
        }
        Analytics4.sendDisableAdEvent("show_tariff_success")
    }

    /**
     * Both analytics events are sent before onBuyClick runs, so a click is counted even if the
     * purchase then fails or is cancelled.
     */
    private fun onBuyClicked(onBuyClick: () -> Unit, view: View?) {
        Analytics4.sendDisableAdEvent("click_tariff")
        disableAdViewModel.trackEvent("click", mapOf("name_button" to "buy_button"))
        onBuyClick()
    }

    private fun setViewOnError() {
        // The description becomes support text whose clickable part opens an email to the support
        // address, with the report subject and no body or attachment.
        binding.descriptionTextview.setClickableSupportText({
            ReportProblemUtils.sendEmail(
                requireContext(),
                "support@feedback.example",
                getString(R.string.report_subject),
                null,
                null
            )
        }, R.string.promo_error_click_part, R.string.promo_error_title, R.color.billing_link_color)
        with(binding) {
            titleTextview.setText(R.string.no_entry_folder_dialog_title)
            privacyTv.visibility = View.GONE
            adIv.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.puzzle_error
                )
            )
            // A transparent color clears the ad background image that setContent set.
            adBackground.setImageResource(android.R.color.transparent)
            buyPromoBtn.setText(R.string.billing_refresh)
            // In the error state the buy button becomes a refresh button; a later Success state
            // sets the buy text and listener back.
            buyPromoBtn.setOnClickListener { onRefreshClicked(it) }
        }
    }

    private fun onRefreshClicked(view: View) {
        disableAdViewModel.loadPlan()
    }

    /**
     * With no arguments it shows the overlay on the snackbar_dark_text background; showLoading
     * passes only loading = false, which hides it and also resets the background to that default.
     */
    @SuppressLint("ResourceType")
    internal fun setLoadingState(
        @ColorRes @SuppressLint("ResourceAsColor") backgroundRes: Int = R.color.snackbar_dark_text,
        loading: Boolean = true
    ) {
        with(binding) {
            contentGroup.visibility = if (loading) View.GONE else View.VISIBLE
            progressContainer.visibility = if (loading) View.VISIBLE else View.GONE
            // The background is set even when the overlay is hidden, so the last color passed
            // stays until the next call.
            progressContainer.background =
                ContextCompat.getDrawable(requireContext(), backgroundRes)
        }
    }

    @SuppressLint("ResourceAsColor")
    fun onBillingStateChanged(buyFacadeEvent: BillingBuyFacade.State) {
        // A purchase state with isLoading true shows the overlay on the advertise_buy_progress
        // color; once isSuccess is true the activity returns RESULT_OK to its caller and closes.
        setLoadingState(R.color.advertise_buy_progress, buyFacadeEvent.isLoading)
        if (buyFacadeEvent.isSuccess) {
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?) =
        inflater.inflate(R.layout.dismiss_ad_fragment, container, false)

    /**
     * Runs whenever the fragment is destroyed, which is not only when the user closes the screen,
     * and each time sends the close event both to the view model and to Analytics4.
     */
    override fun onDestroy() {
        super.onDestroy()

        with(disableAdViewModel) {
            trackEvent("close")
        }
        Analytics4.sendDisableAdEvent("close")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics4.sendDisableAdEvent("show_tariff")
        with(disableAdViewModel) {
            mobilePlan.onEach {
                // Each emission first hides the overlay, and only a Loading state shows it again,
                // so Success and Error are drawn over the visible content.
                showLoading()
                (it as? Resource.Success)?.let {
                    val product = it.data
                    val price = CurrencyFormatter.applyRubleTypefaceToString(
                        requireContext(),
                        PlanViewBinder.buildPriceText(product).toString()
                    ).toString()
                    setContent(price) {
                        billingViewModel.buy(requireActivity(), product.skuDetails)
                    }
                }
                (it as? Resource.Loading)?.let {
                    setLoadingState()
                }
                (it as? Resource.Error)?.let {
                    setViewOnError()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        with(disableAdViewModel) {
            webPlan.onEach {
                showLoading()
                (it as? Resource.Success)?.let {
                    val mobPlanCost = it.data
                    // A non-null discountPrice wins over price; for example, with no discount and
                    // price 199, 199 is formatted as a RUB amount for the button and description.
                    val googlePrice = mobPlanCost.discountPrice
                        ?: mobPlanCost.price
                    val basePrice = CurrencyFormatter.formatCurrencyAmount(
                        requireContext(),
                        googlePrice.toLong(),
                        CurrencyCodes.RUB.name,
                        false
                    )
                    setContent(basePrice.toString()) {
                        WebBillingNavigator.open(requireContext(), Billing.OpenSource.AD, disableAdViewModel.planId)
                        // The web flow is handed off here, so the screen reports RESULT_OK and
                        // closes without waiting for a purchase state, unlike the mobile flow,
                        // which finishes only once the purchase state reports success.
                        requireActivity().setResult(Activity.RESULT_OK)
                        requireActivity().finish()
                    }
                }
                (it as? Resource.Loading)?.let {
                    setLoadingState()
                }
                (it as? Resource.Error)?.let {
                    setViewOnError()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        billingViewModel.buyState.observeEvent(
            viewLifecycleOwner,
            object : ChangeHandler<BillingBuyFacade.State> {
                override fun onChanged(value: BillingBuyFacade.State): EvoResult {
                    onBillingStateChanged(value)
                    // Returns NONE while the purchase state is loading and CLEAR once it is not,
                    // after onBillingStateChanged has handled it.
                    return if (value.isLoading) EvoResult.NONE else EvoResult.CLEAR
                }
            }
        )
        // The plan flows and the buy-state observer are all set up before the plan is requested.
        disableAdViewModel.loadPlan()
        // Closing goes through the activity's back handling rather than finishing it directly, so
        // no RESULT_OK is set.
        binding.close.setOnClickListener { onBackClicked(it) }
        disableAdViewModel.trackEvent("show")
    }

    companion object {
        const val GRID_SPAN = 8
    }
}

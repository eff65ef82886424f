/*
 * Shows an offer to remove ads for a paid product, or an error screen with a support contact and a
 * retry, depending on how loading the product went. Product load states come from a flow in
 * AdvertiseViewModel that is collected on the view lifecycle. Purchase progress comes from
 * LiveData in BillingViewModel. Both drive one shared progress overlay through setProgressState.
 * The success and error paths rewrite the same title, image, description and button, so whichever
 * state arrived last decides what is shown. Tapping close or finishing a purchase ends the hosting
 * activity.
 */
package ru.pelraro.cloud.advertise.fargment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.pelraro.cloud.R
import ru.pelraro.cloud.presentation.imageviewer.AdvertiseViewModel
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.domains.product.Product
import ru.pelraro.cloud.billing.presentation.BillingBuyFacade
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.databinding.DismissAdvertiseBinding
import ru.pelraro.cloud.library.extensions.LoadResult
import ru.pelraro.cloud.library.extensions.toClickableLink
import ru.pelraro.cloud.library.extensions.view.setClickableSupportText
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.ui.billing.helper.ProductPriceHelper
import ru.pelraro.cloud.ui.quicksettings.settings.openLicenceAgreement
import ru.pelraro.cloud.ui.quicksettings.settings.openPrivacyPolicy
import ru.pelraro.cloud.utils.MailUtils
import ru.pelraro.cloud.utils.SpannableUtils

class DismissADFragment : Fragment(R.layout.dismiss_advertise) {

    private val binding by viewBinding<DismissAdvertiseBinding>(CreateMethod.BIND)
    private val advertiseViewModel by viewModels<AdvertiseViewModel>()
    private val billingViewModel by viewModels<BillingViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.sendEvent("show_tariff")

        advertiseViewModel.product()
            .onEach {
                // The overlay is hidden first on every emission, so only a Loading state leaves it
                // visible.
                showProgress()
                if (it is LoadResult.Success) {
                    showProduct(it.data)
                }
                if (it is LoadResult.Loading) {
                    setProgressState()
                }
                if (it is LoadResult.Error) {
                    // The error is handed to error() before the screen switches to its error
                    // layout.
                    it.error()
                    setViewOnError()
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // While a purchase is running, the overlay uses a separate background colour. The lambda's
        // result is NONE during progress and CLEAR afterwards.
        billingViewModel.buyState.observe(viewLifecycleOwner) {
            handleBuyState(it)
            if (it.isInProgress()) EvoResult.NONE else EvoResult.CLEAR
        }

        // Product loading is requested only after both observers are attached.
        advertiseViewModel.refresh()

        binding.closeButton.setOnClickListener { requireActivity().finish() }
    }

    // Hides the progress overlay
    private fun showProgress() {
        setProgressState(visible = false)
    }

    private fun showProduct(product: Product) {
        showProgress()
        setPrivacy()
        // The formatted price is built once and reused in both the button label and the
        // description.
        val productPrice = ProductPriceHelper.getPrice(product)
        val productPriceStr = SpannableUtils.buildPrice(requireContext(), productPrice)

        binding.buyButton.text =
            getString(R.string.buy_for_per_month, productPriceStr)
        binding.descriptionTextview.text =
            getString(R.string.buy_tariff_for_dismiss_advertise, productPriceStr)
        // This listener replaces the retry listener set by setViewOnError, so after a retry that
        // succeeds the button buys again.
        binding.buyButton.setOnClickListener {
            Analytics.sendEvent("click_tariff")
            // The buy flow receives the activity and only the product's id.
            billingViewModel.buy(requireActivity(), product.productId)
        }
        binding.title.setText(R.string.cloud_without_advertise)
        // The terms line is shown again here because the error state hides it.
        binding.privacyTv.visibility = View.VISIBLE
        binding.image.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.dismiss_ad_ic
            )
        )
        Analytics.sendEvent("show_tariff_success")
    }

    @SuppressLint("ResourceType")
    private fun setProgressState(
        @SuppressLint("ResourceAsColor") color: Int = R.color.snackbar_dark_text,
        visible: Boolean = true
    ) {
        binding.progressContainer.visibility = if (visible) View.VISIBLE else View.GONE
        // The resource id in color is loaded as a drawable for the background. With the default
        // arguments, Loading shows the overlay on snackbar_dark_text, and showProgress hides it
        // without changing the background.
        binding.progressContainer.background = ContextCompat.getDrawable(requireContext(), color)
    }

    fun setPrivacy() {
        // Builds the line "terms and privacy policy", where each name is a link in
        // billing_link_color that opens its document from this fragment.
        binding.privacyTv.apply {
            val clickableColor = ContextCompat.getColor(requireContext(), R.color.billing_link_color)

            val licenceAgree = getString(R.string.settings_about_app_terms_of_usage).toClickableLink(
                this@DismissADFragment::openLicenceAgreement,
                clickableColor
            )
            val prPolicy = getString(R.string.settings_about_app_privacy_policy).toClickableLink(
                this@DismissADFragment::openPrivacyPolicy,
                clickableColor
            )

            text = TextUtils.concat(
                licenceAgree,
                " ",
                getString(R.string.and_text),
                " ",
                prPolicy
            )
            // Without LinkMovementMethod, the TextView would not pass taps to the link spans.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    fun setViewOnError() {
        // The description becomes an error title with a clickable part that opens an email to
        // support with a report subject.
        binding.descriptionTextview.setClickableSupportText(
            {
                MailUtils.sendEmail(
                    requireContext(),
                    "support@app.example",
                    getString(R.string.report_subject),
                    null,
                    null
                )
            },
            R.string.promo_error_click_part,
            R.string.promo_error_title,
            R.color.billing_link_color
        )
        binding.title.setText(R.string.no_entry_folder_dialog_title)
        binding.privacyTv.visibility = View.GONE
        binding.image.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.puzzle_error
            )
        )
        // The buy button becomes a retry that requests the product again. The new load result then
        // runs back through the collector in onViewCreated.
        binding.buyButton.apply {
            setText(R.string.billing_refresh)
            setOnClickListener {
                advertiseViewModel.refresh()
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    fun handleBuyState(state: BillingBuyFacade.BuyState) {
        // The overlay is visible only while the purchase is in progress.
        setProgressState(R.color.advertise_buy_progress, state.isInProgress())
        if (state.isDone()) {
            // Once the purchase is done, the activity closes.
            requireActivity().finish()
        }
    }

}

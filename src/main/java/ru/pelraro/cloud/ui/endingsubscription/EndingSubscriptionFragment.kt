/*
 * Shows a banner offering a tariff. It takes the tariff id from the view model and asks the view
 * model to load that product. When the product arrives, its price is written into the button text.
 * The close icon records a close event and finishes the host activity. The button records a click
 * event and opens billing for the same tariff id.
 */
package ru.pelraro.cloud.ui.endingsubscription

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.databinding.EndingSubscriptionBannerBinding

class EndingSubscriptionFragment :
    EndingSubscriptionFragmentBase(R.layout.ending_subscription_banner) {

    private val binding: EndingSubscriptionBannerBinding by viewBinding()

    private val viewModel: EndingSubscriptionViewModel by viewModels()

    @Inject
    lateinit var billing: Billing

    private fun EndingSubscriptionBannerBinding.bindProduct(product: WebProduct) {
        // The product price fills the placeholder of ending_subscription_btn_title.
        buttonText.text = getString(R.string.ending_subscription_btn_title, product.price)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tariffId = viewModel.getCurrentTariffId()
        // This runs on each view creation, so a recreated view requests the product again.
        viewModel.getWebProductInfo(tariffId)

        with(binding) {
            secondIcon.setOnClickListener {
                viewModel.trackAlertClosed()
                activity?.finish()
            }

            button.setOnClickListener {
                viewModel.trackAlertShown()
                billing.openBillingForSource(
                    requireContext(),
                    Billing.OpenSource.ENDING_SUBSCRIPTION,
                    Billing.Params(tariffId)
                )
            }

            // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, and
            // a new view receives the last loaded product right away.
            viewModel.product.observe(viewLifecycleOwner) {
                bindProduct(it)
            }
        }
    }

    companion object {

        fun newInstance() = EndingSubscriptionFragment()
    }


}

/*
 * Shows a banner offering a yearly tariff chosen from the user's stored storage quota, sends show,
 * close and click events to analytics, and fills the button description with the price the view
 * model loads. The tariff id is computed once in onViewCreated. It is passed to the view model for
 * the price lookup and reused by the buy button to open web billing.
 */
package ru.pelraro.cloud.ui.ending_subscription

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import billing.WebBillingLauncher
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.billing.webview.BillingWebview
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.databinding.EndingSubscriptionBannerBinding
import ru.pelraro.cloud.utils.Preferences
import tariffs.TariffConfig

class EndingSubscriptionFragment : BaseEndingSubscriptionFragment(R.layout.ending_subscription_banner) {
    companion object {
        fun createInstance() = EndingSubscriptionFragment()
    }

    private val binding by viewBinding<EndingSubscriptionBannerBinding>()
    /**
     * Despite its name, returns a tariff id. The first threshold the quota reaches picks the tier,
     * so a quota of 3.0E11 bytes passes the 256 GB check and yields the W256G1y id. Anything under
     * 64 GB falls to the 32 GB id.
     */
    private fun getBannerText(): String {
        val quota = Preferences.getInstance().getStorageQuota()
        // Quota thresholds in bytes: 1 TB, 512 GB, 256 GB, 128 GB, 64 GB
        return when {
            quota >= 1.099511627776E12 -> TariffConfig.getTariffId("W1T1y_ended_subscription")
            quota >= 5.49755813888E11 -> TariffConfig.getTariffId("W512G1y_ended_subscription")
            quota >= 2.74877906944E11 -> TariffConfig.getTariffId("W256G1y_ended_subscription")
            quota >= 1.37438953472E11 -> TariffConfig.getTariffId("W128G1y_ended_subscription")
            quota >= 6.8719476736E10 -> TariffConfig.getTariffId("W64G1y_ended_subscription")
            else -> TariffConfig.getTariffId("W32G1y_ended_subscription")
        }
    }
    private val viewModel by viewModels<EndingSubscriptionViewModel>()

    private fun onCloseClicked(view: View?) {
        Analytics.sendEndingSubscriptionEvent(EventType.CLOSE)
        // Finishing the activity makes it call onActivityFinish on this fragment when the fragment
        // implements that listener.
        activity?.finish()
    }

    private fun onBuyClicked(code: String, view: View?) {
        Analytics.sendEndingSubscriptionEvent(EventType.CLICK)
        WebBillingLauncher.open(
            context,
            BillingWebview.OpenSource.ENDING_SUBSCRIPTION,
            code
        )
    }

    private fun bindProductPrice(binding: EndingSubscriptionBannerBinding, product: WebProduct) {
        binding.buttonDescription.text = getString(
            R.string.ending_subscription_btn_description,
            product.price
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.sendEndingSubscriptionEvent(EventType.SHOW)

        val code = getBannerText()
        viewModel.getWebProductInfo(code)
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
        binding.buyButton.setOnClickListener { onBuyClicked(code, it) }
        // Observed with the view lifecycle, so updates stop once the view is destroyed. If the
        // price request fails, the description is never filled.
        viewModel.getProductInfo().observe(viewLifecycleOwner) { product ->
            bindProductPrice(binding, product)
        }
    }
}

/*
 * Shows the details of one subscription in a bottom sheet. newInstance puts the subscription id
 * into the arguments, and createViewModelFactory reads it back to build the view model. The view
 * model loads the subscription, and this fragment observes its LiveData. Each non-null value is
 * written into the bound views by renderState.
 */
package ru.pelraro.cloud.subscription_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.billing.subscription.CalculatedSubscriptionDetails
import app.billing.subscription.toDisplayQuota
import appearance.StorageSizeFormatter
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dateformat.DateFormatter2
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.SubscriptionDetailsDialogBinding

class SubscriptionDetailsFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * The "id" key here must match the key read in createViewModelFactory, because that is the
         * only path the id takes into the view model.
         */
        fun newInstance(id: Int): BottomSheetDialogFragment = SubscriptionDetailsFragment().apply {
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogThemeFullHeight)
            arguments = bundleOf("id" to id)
        }
    }

    private val viewModel: SubscriptionDetailsViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * CreateMethod.BIND binds to the view that onCreateView returns instead of inflating its own,
     * so inflation must stay in onCreateView.
     */
    private val binding: SubscriptionDetailsDialogBinding by viewBinding(CreateMethod.BIND)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.subscription_details_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial null from the view model is skipped, so the views keep their layout defaults
        // until the load finishes. Using viewLifecycleOwner stops updates once the view is
        // destroyed.
        viewModel.getState().observe(viewLifecycleOwner) { state: CalculatedSubscriptionDetails? ->
            if (state != null) renderState(state)
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // requireNotNull throws if the fragment was built without arguments. If the bundle lacks
        // "id", getInt falls back to 0.
        return with(requireNotNull(arguments)) {
            SubscriptionDetailsViewModel.Factory(
                subscriptionId = getInt("id")
            )
        }
    }

    private fun renderState(
        details: CalculatedSubscriptionDetails
    ) = with(binding) {

        // The pair's first part goes to periodText and the second to dateText.
        val (title, subtitle) = details.quota.valueGb.toDisplayQuota(
            getString(R.string.platform_msisdn_quota_unit),
            getString(R.string.platform_msisdn_pro_text)
        )

        periodText.text = title
        dateText.text = subtitle
        statusText.text = getString(
            R.string.platform_msisdn_info_banner_without_points,
            StorageSizeFormatter.formatSizeGb(details.quota.valueGb.toLong())
        )
        descriptionText.text = getString(R.string.platform_msisdn_info_banner_subtitle)
        priceText.text = getString(
            R.string.platform_valid_until,
            DateFormatter2.format(details.validUntil)
        )
        // nameRes is passed to getString, so it must be a string resource id.
        titleText.text = getString(details.os.nameRes)
    }
}

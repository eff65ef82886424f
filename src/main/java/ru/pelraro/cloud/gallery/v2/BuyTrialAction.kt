package ru.pelraro.cloud.gallery.v2

import ru.pelraro.cloud.billing.domains.CloudSkuDetails

/**
 * Starts the purchase of [trialDetails] from the fragment's activity.
 */
class BuyTrialAction(private val fragment: GalleryFragment, private val
        trialDetails: CloudSkuDetails) : () -> Unit {
    /**
     * Calls requireActivity, which throws if the fragment is not attached at that moment.
     */
    override fun invoke() {
        fragment.billingViewModel.buy(fragment.requireActivity(), trialDetails)
    }
}

/*
 * Shows the claim-review screen, where cancel tells the parent dialog the review was declined and
 * submit tells it the review was accepted.
 */
package rateus

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.pelraro.android.rateuslib.databinding.RateUsClaimReviewFragmentBinding

class ClaimReviewFragment : RateUsBaseFragment(layout = RateUsLayouts.claimReview) {
    private val binding by viewBinding<RateUsClaimReviewFragmentBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets rateUsDialog, which both handlers need.
        super.onViewCreated(view, savedInstanceState)
        binding.cancelButton.setOnClickListener(::onFirstClick)
        binding.submitButton.setOnClickListener(::onSecondClick)
    }

    private fun onFirstClick(view: View) {
        rateUsDialog.onReviewDeclined()
    }

    private fun onSecondClick(view: View) {
        rateUsDialog.onReviewAccepted()
    }
}

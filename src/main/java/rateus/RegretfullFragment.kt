/*
 * Shows the regretful screen and turns its two buttons into accept or decline calls on the parent
 * dialog.
 */
package rateus

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.pelraro.android.rateuslib.databinding.RateUsRegretfullFragmentBinding

class RegretfullFragment : RateUsBaseFragment(layout = RateUsLayouts.regretfull) {
    private val binding by viewBinding<RateUsRegretfullFragmentBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Crossed wiring: secondButton declines the review and firstButton accepts it.
        binding.secondButton.setOnClickListener(::onFirstClick)
        binding.firstButton.setOnClickListener(::onSecondClick)
    }

    private fun onFirstClick(view: View) {
        rateUsDialog.onReviewDeclined()
    }

    private fun onSecondClick(view: View) {
        rateUsDialog.onReviewAccepted()
    }
}

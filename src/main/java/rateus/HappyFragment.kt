/*
 * Shows the happy screen and forwards its negative and positive buttons to the matching
 * RateUsDialog callbacks.
 */
package rateus

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.pelraro.android.rateuslib.databinding.RateUsHappyFragmentBinding

class HappyFragment : RateUsBaseFragment(layout = RateUsLayouts.happy) {
    private val binding by viewBinding<RateUsHappyFragmentBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The generic handler names map the negative button to the first action and the positive
        // button to the second.
        binding.negativeButton.setOnClickListener(::onFirstClick)
        binding.positiveButton.setOnClickListener(::onSecondClick)
    }

    private fun onFirstClick(view: View) {
        rateUsDialog.onHappyNegativeClicked()
    }

    private fun onSecondClick(view: View) {
        rateUsDialog.onHappyPositiveClicked()
    }
}

/*
 * Shows the assessment screen and forwards its rate, later and close buttons to matching methods
 * on the parent RateUsDialog.
 */
package rateus

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import ru.pelraro.android.rateuslib.databinding.RateUsAssessmentFragmentBinding

class AssessmentFragment : RateUsBaseFragment(layout = RateUsLayouts.assessment) {
    private val binding by viewBinding<RateUsAssessmentFragmentBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must run before the listeners fire, since the base class assigns rateUsDialog here and
        // every handler reads it.
        super.onViewCreated(view, savedInstanceState)
        binding.rateButton.setOnClickListener(::onRateClick)
        // The later button reaches the dialog through onFeedbackClick, which calls onLaterClicked.
        binding.laterButton.setOnClickListener(::onFeedbackClick)
        binding.closeButton.setOnClickListener(::onCloseClick)
    }

    private fun onRateClick(view: View) {
        rateUsDialog.onRateClicked()
    }

    private fun onFeedbackClick(view: View) {
        rateUsDialog.onLaterClicked()
    }

    private fun onCloseClick(view: View) {
        rateUsDialog.onCloseClicked()
    }
}

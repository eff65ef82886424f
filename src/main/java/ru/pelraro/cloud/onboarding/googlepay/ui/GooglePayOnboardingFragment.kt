/*
 * Shows the Google Pay onboarding banner and closes its host activity with a result code that
 * depends on which view was tapped. The title switches between buy and restore wording based on
 * whether the injected banner can open billing. A dismissal is passed to the banner, which stores
 * that the hint was shown.
 */
package ru.pelraro.cloud.onboarding.googlepay.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.FragmentOnboardingGooglePayBinding
import ru.pelraro.cloud.faces.OnboardingBannerListener
import ru.pelraro.cloud.onboarding.googlepay.GooglePayOnboarding

class GooglePayOnboardingFragment : BaseOnboardingFragment(), OnboardingBannerListener {

    companion object {
        fun newInstance() = GooglePayOnboardingFragment()
    }

    private val viewBinding: FragmentOnboardingGooglePayBinding by viewBinding(CreateMethod.BIND)

    /**
     * Must be assigned before onViewCreated runs and before the host activity finishes, since both
     * read it and an unset lateinit throws.
     */
    lateinit var onboardingBanner: GooglePayOnboarding.Banner

    override fun onBannerDismissed() {
        onboardingBanner.markShown()
    }

    private fun finishWithResult(resultCode: Int) {
        // Does nothing when the fragment is detached, because activity is then null.
        activity?.run {
            setResult(resultCode)
            finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding_google_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.iconImage.setOnClickListener { finishWithResult(Activity.RESULT_FIRST_USER) }
        // The text depends on the billing screen's availability at view creation and is not
        // refreshed later.
        viewBinding.titleText.setText(getString(if (onboardingBanner.canShow()) R.string.google_pay_onboarding_banner_buy_title else R.string.google_pay_onboarding_banner_restore_title))
        viewBinding.titleText.setOnClickListener { finishWithResult(2) }
    }
}

/*
 * Shows a screen announcing that ads will appear. It offers a button that opens the promotion
 * activity and a close button that triggers back navigation. Each step is reported through the
 * view model: "show" once the view is created, "click" with the button name when tariffs are
 * tapped, and "close" when the fragment is destroyed.
 */
package ru.pelraro.cloud.advertise.adswillappearscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.BaseFragment2
import ru.pelraro.cloud.ui.base.Presenter
import ru.pelraro.cloud.databinding.AdsWillAppearFragmentBinding
import ru.pelraro.cloud.promotion.PromotionActivity

class AdsWillAppearFragment : BaseFragment2<Presenter<*>>() {

    companion object {
        private const val TAG = "AdsWillAppearFragment"
    }

    /**
     * CreateMethod.BIND binds to the view already inflated in onCreateView instead of inflating
     * its own, so that layout must match this binding class.
     */
    private val binding by viewBinding<AdsWillAppearFragmentBinding>(CreateMethod.BIND)

    private val viewModel by viewModels<AdsWillAppearViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ads_will_appear_fragment, container, false)

    override fun onDestroy() {
        super.onDestroy()
        // This runs on any destruction of the fragment, so "close" is reported however the screen
        // ends, not only after the close button.
        viewModel.trackEvent("close")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            showTariffsButton.setOnClickListener(::onShowTariffsClick)

            close.setOnClickListener(::onBackClick)
        }
        // Sent after the listeners are set and again for every recreated view.
        viewModel.trackEvent("show")
    }

    private fun onShowTariffsClick(view: View) {
        val context = requireContext()
        PromotionActivity.start(context)
        viewModel.trackEvent("click", mapOf("name_button" to "show_tariffs_button"))
    }

    private fun onBackClick(view: View) {
        // If the fragment is detached, activity is null and the tap does nothing.
        activity?.onBackPressed()
    }
}

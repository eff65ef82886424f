/*
 * Shows the "ads will appear" message as a bottom sheet that opens fully expanded, and reports
 * show, click and close events through AdsWillAppearViewModel. Its one button opens
 * PromotionActivity. When the fragment is destroyed for a reason other than a configuration
 * change, it reports close and finishes the host activity, so dismissing the sheet also ends the
 * screen.
 */
package ru.pelraro.cloud.advertise.adswillappearscreen

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.AdsWillAppearBottomSheetFragmentBinding
import ru.pelraro.cloud.promotion.PromotionActivity

class AdsWillAppearBottomSheetFragment : BottomSheetDialogFragment() {

    companion object {
        private const val FRAGMENT_TAG: String = "AdsWillAppearFragment"

        fun getFragmentTag(): String {
            return FRAGMENT_TAG
        }

        /**
         * Runs from the dialog's show listener, once the sheet view exists; skipCollapsed makes a
         * downward drag dismiss the sheet instead of stopping at a collapsed height.
         */
        private fun expandBottomSheet(dialogInterface: DialogInterface) {
            if (dialogInterface !is BottomSheetDialog) return
            val bottomSheet =
                dialogInterface.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = true
        }

        private fun AdsWillAppearBottomSheetFragment.onShowTariffsClick(view: View) {
            PromotionActivity.start(requireContext())
            viewModel.trackEvent(
                "click",
                mapOf("name_button" to "show_tariffs_button")
            )
        }
    }

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView rather than inflating its own,
     * so onCreateView must inflate this layout.
     */
    private val binding: AdsWillAppearBottomSheetFragmentBinding by viewBinding(CreateMethod.BIND)
    private val viewModel by viewModels<AdsWillAppearViewModel>()

    override fun getTheme(): Int = R.style.BottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ads_will_appear_bottom_sheet_fragment, container, false)

    override fun onDestroy() {
        super.onDestroy()
        // A rotation recreates the fragment, so close is tracked and the activity finished only on
        // a real teardown.
        if (requireActivity().isChangingConfigurations) return
        viewModel.trackEvent("close")
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set in onViewCreated, before the dialog is shown in onStart, so the listener is in place
        // for the first show.
        this.dialog?.setOnShowListener { dialogInterface -> expandBottomSheet(dialogInterface) }
        binding.showTariffsButton.setOnClickListener { view -> onShowTariffsClick(view) }
        viewModel.trackEvent("show")
    }
}

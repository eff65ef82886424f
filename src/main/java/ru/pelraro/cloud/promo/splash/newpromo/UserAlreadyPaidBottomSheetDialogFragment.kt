/*
 * Shows the already-paid composable inside a Material bottom sheet dialog. onCreateView returns a
 * ComposeView whose onClose callback dismisses the fragment. onViewCreated registers a show
 * listener that forces the sheet fully open when the dialog appears.
 */
package ru.pelraro.cloud.promo.splash.newpromo

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class UserAlreadyPaidBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private fun dismissSheet() {
        dismiss()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This strategy disposes the composition when the fragment's view lifecycle is destroyed,
        // rather than when the view detaches from its window.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                UserAlreadyPaidBottomSheet(
                    onClose = { dismissSheet() }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener is registered here, before the dialog is shown. If the fragment has no
        // dialog, dialog is null and no expansion happens.
        dialog?.setOnShowListener { di ->
            expandSheet(di)
        }
    }

    companion object {

        /**
         * Finds the Material container by design_bottom_sheet and opens it to STATE_EXPANDED.
         * skipCollapsed makes dragging down hide the sheet instead of stopping at a collapsed
         * height. If the dialog is not a BottomSheetDialog or the view is missing, nothing
         * changes.
         */
        private fun expandSheet(di: DialogInterface) {
            (di as? BottomSheetDialog)?.let { dialog ->
                dialog.findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = true
                    }
                }
            }
        }
    }
}

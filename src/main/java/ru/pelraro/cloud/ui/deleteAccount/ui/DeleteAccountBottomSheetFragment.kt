/*
 * A bottom sheet fragment whose whole view is a Compose host showing the delete-account sheet
 * inside AppTheme. The sheet's hide callback dismisses the fragment, and its gesture toggle goes
 * to a method that ignores it.
 */
package ru.pelraro.cloud.ui.deleteAccount.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import theme2.AppTheme

class DeleteAccountBottomSheetFragment : DeleteAccountBottomSheetBase() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            tag = "DELETE_ACCOUNT_BOTTOM_SHEET_COMPOSE_VIEW"
            setContent {
                AppTheme {
                    DeleteAccountBottomSheet(
                        hideSelf = { dismiss() },
                        setIsSheetGestureEnabled = ::doNothing
                    )
                }
            }
        }
    }

    /**
     * Ignores the enable flag, so the sheet cannot change gesture handling through this callback.
     */
    private fun doNothing(isEnabled: Boolean) {
        // do nothing
    }
}

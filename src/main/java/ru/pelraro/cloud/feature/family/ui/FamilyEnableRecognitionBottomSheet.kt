/*
 * Shows a modal asking the user to enable family documents recognition. It is hosted in the child
 * fragment manager of a fragment looked up by tag. Confirm and dismiss each forward to the
 * supplied callback, then close the modal.
 */
package ru.pelraro.cloud.feature.family.ui

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import team.vk.cloud.family.impl.folders.ui.EnableFamilyDocumentsRecognitionDialog

class FamilyEnableRecognitionBottomSheet : HiltComposeModal<Nothing?>() {

    @Composable
    override fun renderContent(onConfirm: (Nothing?) -> Unit, onDismiss: () -> Unit) {
        EnableFamilyDocumentsRecognitionDialog(
            onConfirm = {
                onConfirm.invoke(null)
                dismiss()
            },
            onDismiss = {
                onDismiss.invoke()
                dismiss()
            },
        )
    }

    companion object {
        fun FragmentActivity.show() {
            // If no fragment with this tag is attached, the function returns early and no modal is
            // shown.
            val hostFragment =
                supportFragmentManager.findFragmentByTag("FILELISTFRAGMENTACTUALABCD") ?: return
            val newInstance = FamilyEnableRecognitionBottomSheet()
            newInstance.show(
                hostFragment.childFragmentManager,
                "FamilyEnableRecognitionBottomSheet",
            )
        }
    }
}

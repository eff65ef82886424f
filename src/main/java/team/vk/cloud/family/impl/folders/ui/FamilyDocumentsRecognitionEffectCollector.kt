/*
 * Turns each effect from the recognition view model into a UI action: dismiss and confirm go
 * straight to the callbacks given by the caller, and an error shows a short toast. It runs as the
 * collector of the effects flow, so each emit runs in the coroutine that collects it.
 */
package team.vk.cloud.family.impl.folders.ui

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import resources.FamilyIcons
import team.vk.cloud.family.impl.folders.presentation.FamilyDocumentsRecognitionEffect

internal class FamilyDocumentsRecognitionEffectCollector(
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val context: Context
) : FlowCollector<FamilyDocumentsRecognitionEffect> {
    override suspend fun emit(value: FamilyDocumentsRecognitionEffect) {
        when (value) {
            FamilyDocumentsRecognitionEffect.DismissDialog -> onDismiss.invoke()

            FamilyDocumentsRecognitionEffect.ConfirmDialog -> onConfirm.invoke()

            // The toast uses the context captured when the collector was created.
            FamilyDocumentsRecognitionEffect.ShowError -> {
                Toast.makeText(
                    context,
                    FamilyIcons.errorMessage,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

/*
 * Dialog inputs: enable recognition, dismiss, and Resume, which the view model uses only to record
 * that the modal was shown.
 */
package team.vk.cloud.family.impl.folders.presentation

import team.vk.cloud.core.arch.viewmodel.UiEvent

internal sealed interface FamilyDocumentsRecognitionEvent : UiEvent {
    data object EnableRecognition : FamilyDocumentsRecognitionEvent

    data object DismissDialog : FamilyDocumentsRecognitionEvent

    data object Resume : FamilyDocumentsRecognitionEvent
}

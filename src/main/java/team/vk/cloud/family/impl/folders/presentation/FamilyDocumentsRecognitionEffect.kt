/*
 * One-shot dialog outcomes: close, confirm after recognition and folder setup both succeed, or
 * show an error if either step failed.
 */
package team.vk.cloud.family.impl.folders.presentation

import team.vk.cloud.core.arch.viewmodel.UiEffect

internal sealed interface FamilyDocumentsRecognitionEffect : UiEffect {
    data object DismissDialog : FamilyDocumentsRecognitionEffect

    data object ConfirmDialog : FamilyDocumentsRecognitionEffect

    data object ShowError : FamilyDocumentsRecognitionEffect
}

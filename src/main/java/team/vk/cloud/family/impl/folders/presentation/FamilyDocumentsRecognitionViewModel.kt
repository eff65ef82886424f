/*
 * Backs the family documents recognition dialog. Enabling runs two steps in sequence: it turns
 * recognition on and then creates the documents folder in the root, with isLoading set for the
 * whole chain. Either step failing ends in ShowError, and only both succeeding yields
 * ConfirmDialog. Dismissal is ignored while loading, and each user action is mirrored by an
 * analytics call.
 */
package team.vk.cloud.family.impl.folders.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.family.api.domain.EnableFamilyDocumentsRecognitionUseCase
import team.vk.cloud.family.api.domain.GetFamilyDocumentsFolderNameUseCase
import team.vk.cloud.family.api.domain.model.PelriNexCreationSource
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics
import team.vk.cloud.family.impl.folders.domain.CreatePelriNexUseCase
import javax.inject.Inject

internal class FamilyDocumentsRecognitionViewModel @Inject constructor(
    private val enableFamilyDocumentsRecognitionUseCase: EnableFamilyDocumentsRecognitionUseCase,
    private val createPelriNexUseCase: CreatePelriNexUseCase,
    private val getFamilyDocumentsFolderNameUseCase: GetFamilyDocumentsFolderNameUseCase,
    private val analytics: FamilySectionAnalytics,
) : BaseViewModel<LoadingState, FamilyDocumentsRecognitionEvent, FamilyDocumentsRecognitionEffect>() {

    private fun enableRecognition() {
        viewModelScope.launch {
            setState { copy(isLoading = true) }

            enableFamilyDocumentsRecognitionUseCase
                .invoke()
                .fold(
                    // The documents folder is created in the root only once recognition is enabled
                    onSuccess = {
                        createPelriNexUseCase
                            .createPelriNex(
                                source = PelriNexCreationSource.FAMILY_SECTION,
                                parentFolderAbsolutePath = "/",
                                folderName = getFamilyDocumentsFolderNameUseCase.getFolderName(),
                            )
                    },
                    onFailure = { throwable -> Result.failure(throwable) },
                )
                .onSuccess {
                    // isLoading is cleared before the effect in both branches, so the dialog can
                    // be dismissed once the outcome is shown.
                    setState { copy(isLoading = false) }
                    sendEffect(FamilyDocumentsRecognitionEffect.ConfirmDialog)
                }
                .onFailure {
                    setState { copy(isLoading = false) }
                    sendEffect(FamilyDocumentsRecognitionEffect.ShowError)
                }
        }
    }

    override suspend fun handleEvent(event: FamilyDocumentsRecognitionEvent) {
        when (event) {
            FamilyDocumentsRecognitionEvent.Resume -> {
                analytics.trackCreateFolderModalShow()
            }

            FamilyDocumentsRecognitionEvent.EnableRecognition -> {
                // enableRecognition only launches the work, so the click is tracked immediately,
                // whatever the eventual outcome.
                enableRecognition()
                analytics.trackCreateFolderModalClick()
            }

            FamilyDocumentsRecognitionEvent.DismissDialog -> {
                // A close during the enable-and-create chain is dropped, and so is its analytics
                // event.
                if (!state.value.isLoading) {
                    sendEffect(FamilyDocumentsRecognitionEffect.DismissDialog)
                    analytics.trackCreateFolderModalClose()
                }
            }
        }
    }

    override fun buildInitialState(): LoadingState {
        return LoadingState()
    }
}

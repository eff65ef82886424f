/*
 * Drives the create-folder dialog. Name input is validated on each change to enable the action
 * button. A create request runs the use case in the view model scope while isLoading is set.
 * Success emits FolderCreated and records analytics, and failure emits ShowError. Dismissal is
 * refused while a request is in flight, so the dialog stays open until the result arrives.
 */
package team.vk.cloud.family.impl.folders.presentation

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.family.api.domain.model.PelriNexCreationSource
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics
import team.vk.cloud.family.impl.folders.domain.CreatePelriNexUseCase
import team.vk.cloud.family.impl.folders.domain.ValidatePelriNexNameUseCase

@HiltViewModel
internal class CreatePelriNexViewModel @Inject constructor(
    private val validatePelriNexNameUseCase: ValidatePelriNexNameUseCase,
    private val createPelriNexUseCase: CreatePelriNexUseCase,
    private val analytics: FamilySectionAnalytics,
) : BaseViewModel<CreatePelriNexState, CreatePelriNexEvent, CreatePelriNexEffect>() {

    private fun createPelriNex(
        source: PelriNexCreationSource,
        parentFolderAbsolutePath: String,
        folderName: String,
    ) {
        // The work is launched rather than awaited, so handleEvent returns at once and isLoading
        // is what tells later events that a request is pending.
        viewModelScope.launch {
            setState { copy(isLoading = true) }

            createPelriNexUseCase
                .createPelriNex(
                    source = source,
                    parentFolderAbsolutePath = parentFolderAbsolutePath,
                    folderName = folderName.trim(),
                )
                .onSuccess {
                    setState { copy(isLoading = false) }
                    sendEffect(CreatePelriNexEffect.FolderCreated(folderName))

                    // Analytics is recorded only on success, after the effect has been sent.
                    analytics.trackCtaCreateFolderSuccess(source = source)
                }
                .onFailure {
                    setState { copy(isLoading = false) }
                    sendEffect(CreatePelriNexEffect.ShowError)
                }
        }
    }

    private fun CreatePelriNexState.applyNameValidation(
        event: CreatePelriNexEvent.InputFolderName,
    ): CreatePelriNexState {
        return copy(
            isActionButtonAvailable = validatePelriNexNameUseCase.isValidFolderName(event.newName),
        )
    }

    override suspend fun handleEvent(event: CreatePelriNexEvent) {
        when (event) {
            is CreatePelriNexEvent.CreatePelriNex -> {
                createPelriNex(
                    source = event.source,
                    parentFolderAbsolutePath = event.parentFolderAbsolutePath,
                    folderName = event.folderName
                )
            }
            CreatePelriNexEvent.DismissDialog -> {
                // While loading, dismissal is silently dropped so that the outcome of the running
                // request still reaches the dialog.
                val isLoading = state.value.isLoading
                if (!isLoading) {
                    sendEffect(CreatePelriNexEffect.Dismiss)
                }
            }
            is CreatePelriNexEvent.InputFolderName -> {
                setState { applyNameValidation(event) }
            }
        }
    }

    override fun buildInitialState(): CreatePelriNexState {
        return CreatePelriNexState()
    }
}

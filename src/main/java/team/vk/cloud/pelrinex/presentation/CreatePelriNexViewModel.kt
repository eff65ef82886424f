/*
 * Tracks whether the name typed for a new folder is valid. Each text change is passed to the
 * validation use case, and the Boolean result is published through a read-only StateFlow.
 */
package team.vk.cloud.pelrinex.presentation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import team.vk.cloud.pelrinex.domain.ValidatePelriNexNameUseCase

internal class CreatePelriNexViewModel(
    private val validateNameUseCase: ValidatePelriNexNameUseCase
) : ViewModel() {

    /**
     * Starts false, so the state reads invalid until folderNameChanged is first called.
     */
    private val mutableValidationState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val validationState: StateFlow<Boolean> = mutableValidationState.asStateFlow()

    fun folderNameChanged(newFolderName: String) {
        // Each call replaces the value; StateFlow emits nothing when the new result equals the
        // current one.
        mutableValidationState.value = validateNameUseCase.isValidName(newFolderName)
    }
}

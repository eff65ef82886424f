/*
 * Drives the family album creation dialog. Each typed name is validated to set whether the action
 * button is available, a picked result starts creation, and cancel dismisses. Creation holds
 * isLoading while it runs, then emits an album-created or an error effect. Cancel is ignored while
 * loading.
 */
package team.vk.cloud.family.impl.albums.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import team.vk.cloud.albums.api.domain.CreateFamilyAlbumUseCase
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.family.impl.albums.domain.ValidateFamilyAlbumNameUseCase
import team.vk.cloud.family.impl.albums.presentation.CreateFamilyAlbumEffect.AlbumCreatedEffect
import team.vk.cloud.family.impl.albums.presentation.CreateFamilyAlbumEffect.DismissEffect
import team.vk.cloud.family.impl.albums.presentation.CreateFamilyAlbumEffect.ShowErrorEffect
import team.vk.cloud.family.impl.albums.presentation.CreateFamilyAlbumEvent.CancelIntent
import team.vk.cloud.family.impl.albums.presentation.CreateFamilyAlbumEvent.CreateAlbumIntent
import team.vk.cloud.family.impl.albums.presentation.CreateFamilyAlbumEvent.PickResultIntent
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics
import javax.inject.Inject

internal class CreateFamilyAlbumViewModel @Inject constructor(
    private val validateFamilyAlbumNameUseCase: ValidateFamilyAlbumNameUseCase,
    private val createFamilyAlbumUseCase: CreateFamilyAlbumUseCase,
    private val analytics: FamilySectionAnalytics,
) : BaseViewModel<State, CreateFamilyAlbumEvent, CreateFamilyAlbumEffect>() {

    override fun buildInitialState(): State = State()

    override suspend fun handleEvent(event: CreateFamilyAlbumEvent) {
        when (event) {
            is CreateAlbumIntent -> setState { withNameValidation(event) }
            is PickResultIntent -> createFamilyAlbum(event.name)
            CancelIntent -> {
                // Reads the current loading flag, so a cancel during creation is dropped instead
                // of dismissing the dialog before the request finishes.
                if (!state.value.isLoading) {
                    sendEffect(DismissEffect)
                }
            }
        }
    }

    private fun createFamilyAlbum(name: String) {
        // Runs in viewModelScope, so handleEvent returns before creation completes, and the
        // request is cancelled if the view model is cleared.
        viewModelScope.launch {
            setState { copy(isLoading = true) }
            // The trimmed name is sent for creation, while AlbumCreatedEffect below carries the
            // name as it was received.
            createFamilyAlbumUseCase.createFamilyAlbum(name.trim()).onSuccess {
                setState { copy(isLoading = false) }
                sendEffect(AlbumCreatedEffect(name))
                analytics.trackAlbumChangedName()
            }.onFailure {
                // Loading is reset on both paths, so cancel is accepted again after a failure.
                setState { copy(isLoading = false) }
                sendEffect(ShowErrorEffect)
            }
        }
    }

    private fun State.withNameValidation(event: CreateAlbumIntent): State =
        copy(
            isActionButtonAvailable = validateFamilyAlbumNameUseCase.isValidAlbumName(event.name),
        )
}

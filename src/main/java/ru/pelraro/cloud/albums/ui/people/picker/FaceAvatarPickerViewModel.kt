/*
 * Drives the avatar picker for one face. An AvatarSelected event sets InProgress, then calls the
 * repository with the face id and the chosen node. Success logs an analytics event and sets Done;
 * failure logs the error and sets Ready again. The face id comes in through assisted injection,
 * and ViewModelProvider reaches it through Factory.
 */
package ru.pelraro.cloud.albums.ui.people.picker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.coroutineScope
import ru.pelraro.cloud.albums.domain.FacesRepository
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

class FaceAvatarPickerViewModel @AssistedInject constructor(
    @Assisted private val faceId: String,
    private val repository: FacesRepository,
    private val analytics: AlbumsAnalytics
) : BaseViewModel<FaceAvatarPickerState, FaceAvatarPickerEvent, Nothing>() {

    @AssistedFactory
    interface FaceAvatarPickerViewModelAssistedFactory {
        fun create(faceId: String): FaceAvatarPickerViewModel
    }

    @Suppress("UNCHECKED_CAST")
    internal class Factory(
        private val assistedFactory: FaceAvatarPickerViewModelAssistedFactory,
        private val faceId: String
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is not consulted: the assisted factory builds the view model for the stored
         * faceId, and the result is cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return assistedFactory.create(faceId = faceId) as T
        }
    }


    private suspend fun setAvatar(nodeId: String) = coroutineScope {
        repository.getFaceImage(faceId, nodeId).onSuccess {
            analytics.logTechEvent("face_set_avatar_success")
            updateState { FaceAvatarPickerState.Done }
        }.onFailure {
            analytics.logTechErrorEvent("face_set_avatar_error", it)
            // Going back to Ready lets the user pick another node.
            updateState { FaceAvatarPickerState.Ready }
        }
    }

    override suspend fun handleEvent(event: FaceAvatarPickerEvent) {
        when (event) {
            is FaceAvatarPickerEvent.AvatarSelected -> {
                updateState {
                    FaceAvatarPickerState.InProgress
                }
                // This runs after InProgress is set, so the progress state shows while the
                // repository call suspends.
                setAvatar(nodeId = event.nodeId)
            }
        }
    }

    override fun buildInitialState() = FaceAvatarPickerState.Ready
}

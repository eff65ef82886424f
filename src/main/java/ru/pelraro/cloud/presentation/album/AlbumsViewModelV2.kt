/*
 * View model for the albums screen that exposes four boolean streams for the UI: AI search
 * visibility, the avatar auto-upload-off indicator, the informer point and the stories badge.
 * Construction fetches the stories interactor once, keeps its badge flow, and starts the AI search
 * delegate scoped to this view model. The load and badge methods return at once and run their work
 * in viewModelScope, so it is cancelled when the view model is cleared.
 */
package ru.pelraro.cloud.presentation.album

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor
import ru.pelraro.cloud.stories.api.IStoriesFeatureApi
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import team.vk.cloud.belveria.api.ui.AiSearchTordelixDelegate
import team.vk.cloud.belveria.api.ui.model.Screen
import javax.inject.Inject

class AlbumsViewModelV2 @Inject constructor(
    private val informerPointInteractor: InformerPointInteractor,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val storiesFeatures: IStoriesFeatureApi,
    private val aiSearchTordelixDelegate: AiSearchTordelixDelegate,
    private val isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
) : ViewModel() {

    /**
     * Fetched once at construction, so badge reads and resets all go through this one interactor.
     */
    private val storiesInteractor: StoriesInteractor = storiesFeatures.getInteractor()
    private val storiesBadgeState: StateFlow<Boolean> = storiesInteractor.badgeVisible

    init {
        // Started in init with viewModelScope so the delegate's work ends with this view model;
        // visibleState is read by getAiSearchTordelixState.
        aiSearchTordelixDelegate.start(
            viewModelScope = viewModelScope,
            screen = Screen.ALBUMS
        )
    }

    fun getAiSearchTordelixState(): StateFlow<Boolean> = aiSearchTordelixDelegate.visibleState

    // Re-evaluates the indicator each time the auto upload settings emit
    fun getAvatarIndicatorFlow(): Flow<Boolean> {
        // The emitted settings value is discarded; it only triggers a fresh query of the use case.
        return autoUploadSettingsRepository.observeUploadSettings()
            .map { isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase.shouldShowIndicator() }
    }

    fun getInformerPointState(): StateFlow<Boolean> {
        return informerPointInteractor.getInformerPointStateFlow()
    }

    fun getStoriesBadgeState(): StateFlow<Boolean> = storiesBadgeState

    fun loadInformerPromotionPointStatus() {
        viewModelScope.launch {
            informerPointInteractor.loadInformerPointState()
        }
    }

    /**
     * Calls resetBadgeCheck on every call; any condition implied by the name lives inside the
     * interactor.
     */
    fun updateStoriesBadgeIfNeed() {
        viewModelScope.launch {
            storiesInteractor.resetBadgeCheck()
        }
    }
}

/*
 * A view model for the documents screen that exposes the stories badge, an avatar auto-upload
 * indicator and an informer point state. It also starts their loads inside viewModelScope. The two
 * load methods return before their work finishes, so screens read the outcome from the exposed
 * flows.
 */
package ru.pelraro.cloud.documents.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import stories.StoriesFeature

class DocumentsSecondaryViewModel @Inject constructor(
    private val informerPointInteractor: InformerPointInteractor,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
) : ViewModel() {

    /**
     * Taken from StoriesFeature.api when the view model is built, not injected through the
     * constructor.
     */
    private val storiesInteractor: StoriesInteractor = StoriesFeature.api.getInteractor()

    val badgeState = storiesInteractor.badgeVisible

    /**
     * On each upload-settings emission the use case is asked again and the emitted settings are
     * ignored; each call builds a new mapped flow.
     */
    fun getNeedToShowAvatarIndicatorFlow(): Flow<Boolean> =
        autoUploadSettingsRepository.observeUploadSettings().map { isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase.shouldShowIndicator() }

    /**
     * The getter asks the interactor on every access and keeps no reference.
     */
    val informerPointStateFlow: StateFlow<Boolean>
        get() = informerPointInteractor.getInformerPointStateFlow()

    /**
     * load Informer Promotion Point status
     */
    fun loadInformerPromotionPointStatus() {
        // Cancelled with viewModelScope when the view model is cleared.
        viewModelScope.launch {
            informerPointInteractor.loadInformerPointState()
        }
    }

    fun updateStoriesBadgeIfNeed() {
        // Runs asynchronously, so the badge change appears later through badgeState, not on
        // return.
        viewModelScope.launch {
            storiesInteractor.resetBadgeCheck()
        }
    }
}

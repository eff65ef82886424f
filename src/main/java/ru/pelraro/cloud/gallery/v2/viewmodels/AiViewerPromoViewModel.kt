/*
 * Exposes a StateFlow telling the AI viewer whether to show its promo. The flow starts hidden, and
 * a coroutine started at construction asks the injected interactor once. It switches to shown only
 * if the interactor returns true.
 */
package ru.pelraro.cloud.gallery.v2.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.AiGalleryIconPromo
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.GetShouldShowPromoAndMarkAsShownIfNeedInteractor
import javax.inject.Inject

class AiViewerPromoViewModel @Inject constructor(
    getShouldShowPromoAndMarkAsShownIfNeedInteractor: GetShouldShowPromoAndMarkAsShownIfNeedInteractor,
) : ViewModel() {

    sealed interface PromoState {

        /**
         * These two objects print as "HideAiPromo" and "ShowAiPromo" instead of their class names.
         */
        data object HidePromo : PromoState {
            override fun toString(): String {
                return "HideAiPromo"
            }
        }

        data object ShowPromo : PromoState {
            override fun toString(): String {
                return "ShowAiPromo"
            }
        }
    }

    /**
     * Collectors see HidePromo until the interactor answers; nothing here sets it back to hidden
     * afterwards.
     */
    private val mutableState = MutableStateFlow<PromoState>(PromoState.HidePromo)
    val state = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            // Runs once per view model instance and is cancelled along with viewModelScope when
            // the view model is cleared.
            val shouldShow = getShouldShowPromoAndMarkAsShownIfNeedInteractor.shouldShowAndMark(AiGalleryIconPromo)
            if (shouldShow) {
                mutableState.value = PromoState.ShowPromo
            }
        }
    }
}

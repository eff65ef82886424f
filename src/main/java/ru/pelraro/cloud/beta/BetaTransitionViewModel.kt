/*
 * Holds the beta transition screen state for the UI. On creation it asks the interactor for a
 * group in viewModelScope. It then publishes the screen settings and the dogfooding settings
 * together as a pair through LiveData. The value is null until that work finishes. A pair of two
 * nulls means no group qualified or the request failed with an HTTP error.
 */
package ru.pelraro.cloud.beta

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.beta.models.BetaTransitionScreenParams
import app.beta.models.DogfoodingParams
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import ru.pelraro.cloud.beta.models.BetaGroups
import vk.team.cloud.logger.facade.CloudLogger

@HiltViewModel
class BetaTransitionViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val betaTransitionInteractor: BetaTransitionInteractor
) : ViewModel() {

    private val stateFlow =
        MutableStateFlow<Pair<BetaTransitionScreenParams?, DogfoodingParams?>?>(null)

    val stateLiveData: LiveData<Pair<BetaTransitionScreenParams?, DogfoodingParams?>?> =
        stateFlow.asLiveData()

    init {
        viewModelScope
            .launch {
                try {
                    when (betaTransitionInteractor.getGroupForShowingTransitionScreen()) {
                        BetaGroups.CORP -> setStateData(BetaGroups.CORP)
                        BetaGroups.USER -> setStateData(BetaGroups.USER)
                        BetaGroups.NONE -> stateFlow.value = Pair(null, null)
                    }
                } catch (e: HttpException) {
                    // An HTTP failure publishes the same empty pair as NONE, so observers get a
                    // final value instead of staying on null; only HttpException is caught here.
                    stateFlow.value = Pair(null, null)
                    CloudLogger.cLogE(e) { "BetaTransitionViewModel" }
                }
            }
    }

    private fun setStateData(betaGroup: BetaGroups) {
        // Arguments are evaluated in order, so the show time is stored before the dogfooding
        // settings are read; USER gets default-constructed settings and CORP gets the remote ones.
        stateFlow.value = Pair(
            betaTransitionInteractor.markScreenShownAndGetConfig(),
            betaTransitionInteractor.getDogfoodingRequest(betaGroup)
        )
    }
}

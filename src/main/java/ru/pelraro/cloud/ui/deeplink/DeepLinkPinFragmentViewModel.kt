/*
 * Holds the PIN typed on a deep-link PIN screen, derives from it whether the button is enabled and
 * the hint shown, and checks the PIN against a public link through WebLinkInteractorV2. setPinText
 * updates _pinText, which both LiveData outputs recompute from. getPinInfo runs the request off
 * the main thread and reports through callbacks.
 */
package ru.pelraro.cloud.ui.deeplink

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.interactors.weblink.WebLinkInteractorV2
import ru.pelraro.cloud.models.weblink.PublicLinkGetPasswordInfoResponse
import ru.pelraro.cloud.repositories.RepositoryInjection
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

internal class DeepLinkPinFragmentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private var pinInfoJob: Job? = null
    private val interactor: WebLinkInteractorV2 = WebLinkInteractorV2(
        RepositoryInjection.provideWebLinkRepository()
    )
    private val regex = "^[A-Za-zА-Яа-яЁё0-9\\p{P}\\p{S}\\p{Z}\\x21-\\x7E]+$".toRegex()

    private val _pinText = MutableLiveData<String>("")

    val isButtonEnabled = _pinText.switchMap {
        liveData {
            // A PIN passes only with 4 to 40 characters, all in the allowed set, so "abc" fails on
            // length and "abcd" passes.
            val isPinCorrect = it.length in 4..40 && regex.matches(it)
            emit(isPinCorrect)
        }
    }

    val isHintVisible = _pinText.switchMap {
        liveData {
            emit(it.isEmpty())
        }
    }

    fun setPinText(newText: String) {
        _pinText.value = newText
    }

    fun getPinInfo(
        publicId: String,
        password: String,
        onFailure: () -> Unit,
        onSuccess: (PublicLinkGetPasswordInfoResponse) -> Unit,
    ) {
        // Cancelling the earlier job lets only the latest request reach its callbacks.
        pinInfoJob?.cancel()
        pinInfoJob = viewModelScope.launch {
            // The request runs on the IO dispatcher, and the callbacks then run back on
            // viewModelScope's main dispatcher.
            withContext(Dispatchers.IO) {
                interactor.getPasswordInfo(publicId, password)
            }.onSuccess(onSuccess).onFailure {
                cancel()
                CloudLogger.logDebug(javaClass.name) { "PinFragment error $it" }
                onFailure.invoke()
            }
        }
    }

    companion object
}

/*
 * Exchanges a registration redirect URI for an auth result and exposes the progress as a
 * SimpleState. readToken sets the state to waiting, runs the interactor on the IO dispatcher, then
 * stores success or the thrown error.
 */
package ru.pelraro.id.presentation.registration

import android.app.Application
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.auth4.InteractorFactory
import logs.Logger2
import app.state2.SimpleState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.id.interactor.registration.RegistrationInteractor
import ru.pelraro.id.models.authresult.AuthSuccess
import ru.pelraro.id.presentation.oauth.OAuthBaseViewModel

class RegistrationViewModel (
    application: Application,
    savedStateHandle: SavedStateHandle
) : OAuthBaseViewModel<SimpleState<AuthSuccess>, Unit>(application, savedStateHandle) {

    private var job: Job? = null
    private val tagName = "[RegistrationViewModel]"
    internal val oauthInteractor: RegistrationInteractor = InteractorFactory.createRegistrationInteractor()

    init {
        setViewState(SimpleState(false, false, null, null))
    }

    fun readToken(uri: Uri) {
        // Cancels any earlier exchange so that only the latest URI's outcome reaches the state.
        job?.cancel()
        setViewState(viewState.waiting())
        job = viewModelScope.launch {
            try {
                val res = withContext(Dispatchers.IO) {
                    oauthInteractor.registrationToAuth(uri)
                }
                setViewState(viewState.success(res))
            } catch (e: Throwable) {
                // Rethrowing cancellation lets a cancelled job end quietly instead of showing up
                // as an error state.
                if (e is CancellationException) throw e
                Logger2.d(tagName, e)
                setViewState(viewState.error(e))
            }
        }
    }
}

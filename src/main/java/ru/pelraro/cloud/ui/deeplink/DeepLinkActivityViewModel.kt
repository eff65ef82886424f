/*
 * Loads the list behind a public link and exposes it as LiveData that first emits Loading and then
 * Success or Error, mapped from the interactor's Result by toState. Each call builds a new
 * liveData block, which runs its request once the returned LiveData gets an active observer.
 */
package ru.pelraro.cloud.ui.deeplink

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import ru.pelraro.cloud.interactors.weblink.WebLinkInteractorV2
import ru.pelraro.cloud.models.weblink.PublicLinkGetListResponse
import ru.pelraro.cloud.repositories.RepositoryInjection

class DeepLinkActivityViewModel : ViewModel() {
    sealed class ViewState<out T> {
        class Loading<T> : ViewState<T>()
        data class Error(val error: Throwable) : ViewState<Nothing>()
        data class Success<T>(val data: T) : ViewState<T>()
    }
    private val interactor = WebLinkInteractorV2(RepositoryInjection.provideWebLinkRepository())

    fun getPublicLinkList(publicPath: String): LiveData<ViewState<PublicLinkGetListResponse>> {
        return liveData {
            emit(ViewState.Loading())
            emit(interactor.getPublicLinkList(publicPath).toState())
        }
    }
    private fun <T> Result<T>.toState(): ViewState<T> {
        // When isFailure is true, exceptionOrNull returns the stored exception, so the non-null
        // assertion holds on this branch.
        return if (isFailure) ViewState.Error(exceptionOrNull()!!)
        else ViewState.Success(getOrThrow())
    }
}

/*
 * View model in which runCheck hands off to runCheckRequests, an overridable hook that is empty
 * here. onCleared disposes any held Rx subscription.
 */
package ru.pelraro.cloud.presentation.auth

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import io.reactivex.disposables.Disposable
import ru.pelraro.cloud.repositories.RepositoryInjection

class CheckDataViewModel(
    application: Application,
    savedStateHandle: SavedStateHandle
) : EventBaseViewModel(application, savedStateHandle) {

    private val profileRepository = RepositoryInjection.provideProfileRepository()
    private val filesRepository = RepositoryInjection.provideFilesRepository()
    /**
     * This stays null unless something assigns it, and in that case onCleared does nothing with
     * it.
     */
    private var disposable: Disposable? = null

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    override fun runCheck() = runCheckRequests()

    protected open fun runCheckRequests() {

    }
}

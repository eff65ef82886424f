/*
 * Android view model whose only state is a private EventLiveData of error events, typed to Any.
 */
package ru.pelraro.cloud.presentation.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import ru.pelraro.cloud.library.utils.livedata.EventLiveData

class ErrorDialogViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val errorEvents = EventLiveData<Any>()
}

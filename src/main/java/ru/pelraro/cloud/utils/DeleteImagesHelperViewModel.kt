/*
 * ViewModel that owns an IntListLiveData and clears it when the ViewModel itself is cleared.
 */
package ru.pelraro.cloud.utils

import androidx.lifecycle.ViewModel
import ru.pelraro.cloud.presentation.livedata.IntListLiveData

class DeleteImagesHelperViewModel : ViewModel() {
    private val intListLiveData = IntListLiveData(false)

    public override fun onCleared() {
        super.onCleared()

        intListLiveData.clear(false)
    }
}

/*
 * Passes one Result, tagged with the sending fragment class and a response code, between screens
 * through an EventLiveData set by postResult or by assigning getResults().value.
 */
package ru.pelraro.id.ui.screens.phone

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import ru.pelraro.cloud.library.utils.livedata.EventLiveData

class TransitionVM : ViewModel() {

    class Result(
        val where: Class<out Fragment>,
        val response: Int,
        val data: Bundle?
    )

    fun postResult(result: Result) {
        resultEvent.value = result
    }

    private val resultEvent = EventLiveData<Result>(true)

    fun getResults() = resultEvent
}

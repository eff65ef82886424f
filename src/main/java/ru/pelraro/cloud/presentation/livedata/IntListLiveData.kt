/*
 * A ResettableLiveData of Int lists whose clear also replaces the private values list with a new
 * empty one.
 */
package ru.pelraro.cloud.presentation.livedata

class IntListLiveData(
        autoStopListening: Boolean
) : ResettableLiveData<List<Int>>(autoStopListening) {

    private var values = mutableListOf<Int>()


    override fun clear(updateObserve: Boolean) {
        super.clear(updateObserve)
        values = mutableListOf()
    }


}

/*
 * Runs a search for files that could be cleared and publishes the result and a progress percentage
 * as read-only state flows. It also logs "clean_up_space" analytics, optionally with the found
 * file count and size. startSearch clears the old result, logs an Open event, then runs the use
 * case on the Default dispatcher, forwarding its progress steps. Once the use case returns, it
 * sets progress to 100 and only then publishes the result, which getUris reads afterwards.
 */
package ru.pelraro.cloud.ui.settings.views.clearspace

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.freespace.model.FreeSpaceInfo

class ClearSpaceViewModel(private val useCase: FindFilesToClearUseCase) : ViewModel() {
    companion object
    private val filesCount: Int
        get() = mutableStat.value?.filesCount ?: -1

    private val filesSize: Long
        get() = mutableStat.value?.filesSize ?: -1

    private val mutableStat = MutableStateFlow<FreeSpaceInfo?>(null)
    val stat = mutableStat.asStateFlow()

    private val mutableProgress = MutableStateFlow(0)
    val progress = mutableProgress.asStateFlow()

    private fun setProgress(value: Int) {
        mutableProgress.value = value
    }

    fun sendAnalytics(
        clearSpaceAnalyticsEvent: ClearSpaceAnalyticsEvent,
        withStat: Boolean = false,
        autoUploadOff: Boolean = false
    ) {
        val additional = HashMap<String, String>()

        if (withStat) {
            // For -1, takeIf gives null, so before a result exists the map holds the text "null"
            // rather than "-1".
            additional["count_files"] = filesCount.takeIf { it > -1 }.toString()
            additional["size_files"] = filesSize.takeIf { it > -1 }.toString()
        }

        if (clearSpaceAnalyticsEvent == ClearSpaceAnalyticsEvent.Open) {
            // autoUploadOff takes priority over withStat, so passing both true reports
            // "autoupload_off".
            when {
                autoUploadOff -> additional["status"] = "autoupload_off"
                withStat -> additional["status"] = "on_clean_up_done"
                else -> additional["status"] = "on_clean_up_progress"
            }
        }

        BaseAnalytics.logEventWithMap("clean_up_space", clearSpaceAnalyticsEvent.str, additional)
    }

    fun startSearch(withDelay: Boolean = false) {
        // Clearing first means observers see no result while the new search runs, and the Open
        // event below is logged with status "on_clean_up_progress".
        mutableStat.value = null
        sendAnalytics(ClearSpaceAnalyticsEvent.Open)
        viewModelScope.launch(Dispatchers.Default) {
            val result = useCase.findFilesToClear(withDelay) { setProgress(it) }
            setProgress(100)
            // With the delay, the full progress bar stays visible for 300 ms before the result
            // replaces it.
            if (withDelay) delay(300L)
            mutableStat.value = result
        }
    }

    /**
     * Drops URIs whose text is empty, and returns null instead of an empty list when there is no
     * result or no usable URI.
     */
    fun getUris(): List<Uri>? {
        return mutableStat
            .value
            ?.container
            ?.all
            ?.mapNotNull { it.uri?.takeIf { it.toString().isNotEmpty() } }
            .takeIf { !it.isNullOrEmpty() }
    }
}

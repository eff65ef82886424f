/*
 * Finds local media up to the current time and turns it into free-space statistics. It reports
 * progress as 20 before the lookup and 50 before the statistics step, leaving 100 to the caller.
 * Optional 300 ms pauses slow the steps down.
 */
package ru.pelraro.cloud.ui.settings.views.clearspace

import android.content.Context
import kotlinx.coroutines.delay
import ru.pelraro.cloud.freespace.model.FreeSpaceInfo
import ru.pelraro.cloud.freespace.usecase.CalcStatMediaObjectsUseCase
import ru.pelraro.cloud.freespace.usecase.GetLocalLoadedMediaByTimeUseCase

class FindFilesToClearUseCase(
    private val context: Context,
    private val getLocalLoadedMediaByTime: GetLocalLoadedMediaByTimeUseCase,
    private val calcStatMediaObjects: CalcStatMediaObjectsUseCase
) {
    suspend fun findFilesToClear(
        withDelay: Boolean,
        updateProgress: suspend (Int) -> Unit
    ): FreeSpaceInfo {
        updateProgress(20)
        if (withDelay) delay(300L)
        // The current time is passed as the time bound for the media lookup.
        val result = getLocalLoadedMediaByTime.invoke(context, System.currentTimeMillis())
        updateProgress(50)
        if (withDelay) delay(300L)
        return calcStatMediaObjects.invoke(result)
    }

    companion object
}

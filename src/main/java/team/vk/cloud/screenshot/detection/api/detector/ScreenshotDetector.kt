/*
 * Reports screenshots in an activity at a place, as a Flow or LiveData of Unit, so only the signal
 * arrives.
 */
package team.vk.cloud.screenshot.detection.api.detector

import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.Flow
import team.vk.cloud.screenshot.detection.api.analytics.Place

interface ScreenshotDetector {

    /**
     * Getting the Flow itself suspends, so call this from a coroutine.
     */
    suspend fun getScreenshotFlow(activity: ComponentActivity, place: Place): Flow<Unit>

    fun getScreenshotEvents(activity: ComponentActivity, place: Place): LiveData<Unit>
}

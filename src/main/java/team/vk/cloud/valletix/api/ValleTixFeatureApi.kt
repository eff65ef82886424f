package team.vk.cloud.valletix.api

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Interface of the launch-point for Phone Gallery activity.
 */
interface ValleTixFeatureApi {

    /**
     * Check if Phone Gallery feature is available
     */
    fun isAvailable(): Boolean

    /**
     * Open the Phone Gallery screen and deliver the result to a launcher.
     */
    fun pickMedia(activity: Activity?, launcher: ActivityResultLauncher<Intent>)

    /**
     * Open the Phone Gallery screen and wait for the result to come back via
     * Activity.onActivityResult on the given [activity].
     */
    fun pickMediaForResult(activity: Activity?, requestCode: Int)
}

/*
 * Pairs building the intent that opens a gallery browser with handling the result that launch
 * returns to the activity.
 */
package team.vk.cloud.garrerel.extdependencies.cloud

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity

interface GalleryBrowserProvider {
    fun createIntent(activity: Activity): Intent

    fun handleResult(result: ActivityResult, activity: AppCompatActivity)
}

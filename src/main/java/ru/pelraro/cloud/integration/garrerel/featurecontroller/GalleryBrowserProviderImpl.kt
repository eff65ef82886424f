/*
 * Lets the cleanup feature open this app's gallery and upload what the user picked. createIntent
 * builds the launch intent, and handleResult passes the returned data on to UploadHelper.
 */
package ru.pelraro.cloud.integration.garrerel.featurecontroller

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.browsers.GalleryActivityImplementation
import ru.pelraro.cloud.ui.views.UploadHelper
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import team.vk.cloud.garrerel.extdependencies.cloud.GalleryBrowserProvider
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController
import javax.inject.Inject

class GalleryBrowserProviderImpl @Inject constructor(
    private val largeFileUploadOptionController: LargeFileUploadOptionController,
    private val uploadHelper: UploadHelper
) : GalleryBrowserProvider {
    /**
     * Only the data intent comes from activityResult. The other arguments are fixed: 1260 and -1
     * come before it, and the gallery thumb origin, "/", null and the large-file option controller
     * follow it.
     */
    override fun handleResult(activityResult: ActivityResult, activity: AppCompatActivity) {
        uploadHelper.uploadFromActivityResult(
            1260,
            -1,
            activityResult.data,
            activity.supportFragmentManager,
            ThumbRequestSource.GALLERY.origin,
            "/",
            null,
            largeFileUploadOptionController
        )
    }

    /**
     * Builds an explicit intent that names the gallery activity class and adds no extras.
     */
    override fun createIntent(activity: Activity): Intent {
        return Intent(activity, GalleryActivityImplementation::class.java)
    }
}

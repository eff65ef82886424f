/*
 * Opens a media picker for a result under one request code. It uses the ValleTix picker when its
 * feature API reports availability, and otherwise the built-in gallery activity.
 */
package app.cleanup3

import android.app.Activity
import android.content.Intent
import ru.pelraro.cloud.browsers.GalleryActivityImplementation
import team.vk.cloud.valletix.api.ValleTixFeatureApi

class ValleTixNavigator(
    private val valleTixFeatureApi: ValleTixFeatureApi
) {

    fun openValleTix(activity: Activity) {
        if (valleTixFeatureApi.isAvailable()) {
            valleTixFeatureApi.pickMediaForResult(activity, REQUEST_PHONE_GALLERY)
        } else {
            activity.startActivityForResult(
                Intent(activity, GalleryActivityImplementation::class.java),
                REQUEST_PHONE_GALLERY
            )
        }
    }

    /**
     * Both branches use this code, so a single onActivityResult check on 1260 handles either
     * picker.
     */
    companion object {
        const val REQUEST_PHONE_GALLERY = 1260
    }
}

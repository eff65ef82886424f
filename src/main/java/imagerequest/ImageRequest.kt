/*
 * Pairs an image URL with the controller meant to display it.
 */
package imagerequest

import android.view.View
import com.vk.core.ui.image.VKImageController

data class ImageRequest(val url: String, val controller: VKImageController<View>)

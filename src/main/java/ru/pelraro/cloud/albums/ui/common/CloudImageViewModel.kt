package ru.pelraro.cloud.albums.ui.common

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.IOException
import imageloading.ImageDependencies

/**
 * Loads image bitmaps for cloud images.
 */
public class CloudImageViewModel(
    private val dependencies: ImageDependencies
) : ViewModel() {
    /**
     * Loads the bitmap at [url] and passes it to [callback], or null when loading fails.
     */
    public fun loadImage(url: String, callback: (Bitmap?) -> Unit) {
        // viewModelScope runs on the main dispatcher, so the callback may write Compose state
        // directly.
        viewModelScope.launch {
            try {
                val bitmap = dependencies.loadBitmap(url)
                callback(bitmap)
            } catch (e: IOException) {
                dependencies.logger().error(
                    "Failed to load album thumbnail",
                    e
                )
                callback(null)
            }
        }
    }
}

package team.vk.cloud.filetab.impl.presentation

import androidx.lifecycle.ViewModel
import app.feature.StoryFeatureHost
import app.image3.ImageLoader2
import thumb.ThumbProvider

/**
 * Passes image loading and thumbnail settings through from the feature host, with no state of its
 * own.
 */
class CloudFilesImageViewModel(
    private val fileTabDependencies: StoryFeatureHost
) : ViewModel() {

    fun getImageSettings(): ThumbProvider {
        return fileTabDependencies.getConfig()
    }

    fun getImageFeature(): ImageLoader2 {
        return this.fileTabDependencies.getProvider()
    }
}

/*
 * Hilt-injected view model that hands the screen the thumbnail provider and image loader from the
 * story feature host, holding no state of its own.
 */
package team.vk.cloud.filetab.impl.presentation

import androidx.lifecycle.ViewModel
import app.feature.StoryFeatureHost
import app.image3.ImageLoader2
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import thumb.ThumbProvider

@HiltViewModel
class CloudFilesImageViewModel @Inject constructor(
    private val fileTabDependencies: StoryFeatureHost
) : ViewModel() {

    fun getImageSettings(): ThumbProvider {
        return fileTabDependencies.getConfig()
    }

    fun getImageFeature(): ImageLoader2 {
        return this.fileTabDependencies.getProvider()
    }
}

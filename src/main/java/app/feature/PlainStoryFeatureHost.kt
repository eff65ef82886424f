package app.feature

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.fragment.app.FragmentActivity
import app.filetab2.FileItem
import app.filetab2.FileOpenIntent
import app.filetab2.PropertiesIntent
import app.image3.ImageLoader2
import team.vk.cloud.filetab.api.domain.thumb.ThumbKind
import team.vk.cloud.filetab.api.domain.thumb.ThumbRequestSize
import thumb.ThumbProvider

/**
 * In-memory [StoryFeatureHost]: keeps the enabled flag it is given, has no token, no timeout and no
 * thumbnails, shows the error placeholder for images, and launches nothing.
 */
class PlainStoryFeatureHost : StoryFeatureHost {

    private var enabled: Boolean = false

    override fun initialize(context: Context) = Unit

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun getConfig(): ThumbProvider = NoThumbs

    override fun getToken(): String = ""

    override fun getTimeoutMillis(): Long = 0L

    override fun getProvider(): ImageLoader2 = PlaceholderImageLoader

    override fun isAvailable(): Boolean = enabled

    override fun launchIntent(activity: FragmentActivity, intent: PropertiesIntent) = Unit

    override fun launchScreen(activity: FragmentActivity, source: FileOpenIntent) = Unit

    override fun dismissPrompt(activity: FragmentActivity) = Unit

    private object NoThumbs : ThumbProvider {
        override fun getThumbUrl(file: FileItem, kind: ThumbKind, size: ThumbRequestSize): String? = null
    }

    private object PlaceholderImageLoader : ImageLoader2 {
        @Composable
        override fun Image(
            uri: Uri?,
            contentDescription: String?,
            modifier: Modifier,
            contentScale: ContentScale,
            animate: Boolean,
            loading: @Composable () -> Unit,
            error: @Composable () -> Unit,
            onSuccess: (Float) -> Unit,
            onError: () -> Unit,
        ) {
            Box(modifier) { error() }
        }
    }
}

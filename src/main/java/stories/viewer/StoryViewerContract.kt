/*
 * Starts the image viewer for stories and handles the request and response extras exchanged with
 * it. buildIntent targets ImageViewerActivity with the caller's bundle; the companion reads the
 * incoming request and builds the response bundle.
 */
package stories.viewer

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf

import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.stories.ui.viewer.StoryOpenViewerContract

internal class StoryViewerContract : StoryOpenViewerContract() {

    override fun buildIntent(context: Context, args: Bundle): Intent {
        return Intent(
            context,
            ImageViewerActivity::class.java
        ).apply {
            // Brings an already running viewer to the front instead of starting another copy.
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            putExtras(args)
            // Written after putExtras, so it overrides the same key if args carries one.
            putExtra("E00011", "stories_fragment")
        }
    }

    companion object viewerIntents {
        @JvmField
        val contractId: Int = StoryOpenViewerContract.PADDING_DP

        @JvmStatic
        fun parseRequest(intent: Intent): StoryOpenViewerContract.Request? = getRequest(intent)

        fun hasRequest(intent: Intent) =
            intent.hasExtra("EXTRA_PARAMS_REQUEST")

        /**
         * Null when the extra is absent; an extra of another type makes the cast throw.
         */
        fun getRequest(intent: Intent): StoryOpenViewerContract.Request? =
            if (!hasRequest(intent)) null
            else intent.getSerializableExtra("EXTRA_PARAMS_REQUEST") as StoryOpenViewerContract.Request?

        fun createResponseBundle(isChanged: Boolean) =
            bundleOf(
                "EXTRA_PARAMS_RESPONSE" to StoryOpenViewerContract.Response(isChanged)
            )
    }
}

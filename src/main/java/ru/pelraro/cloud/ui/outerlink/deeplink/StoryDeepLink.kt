/*
 * Opens the story named by the "id" query parameter of links that carry ac=story. isOpenFolderUri
 * adds the id requirement to the base check and logs the result. In the main activity, a remote
 * flag chooses between the stories viewer and the gallery. The gallery path reuses a gallery
 * fragment already on top, or opens a new gallery with the story in its arguments.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.gallery.v2.GalleryFragment
import ru.pelraro.cloud.gallery.v3.GalleryNewGridFragment
import ru.pelraro.cloud.stories.ui.viewer.StoryListSource
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.utils.bundleOf
import stories.StoriesFeature
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class StoryDeepLink(context: Context, private val remoteParamsProvider: Provider<RemoteParams>) :
    ParamsDeepLink(
        host = context.getString(R.string.deeplink_feature_name),
        path = context.getString(R.string.deeplink_feature_desc),
        parameters = mapOf("ac" to "story"),
    ) {

    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        // Only the presence of the "id" key is checked, so an empty value such as ?ac=story&id=
        // still passes; a null URI yields false through the safe call.
        val isSuccess = super.isOpenFolderUri(activity, uri) &&
                uri?.queryParameterNames?.contains("id") == true
        // The message is built inside a lambda, so the text is produced only when the logger
        // invokes it.
        CloudLogger.cLogD(tag = StoryDeepLink::class.java, immediate = true) {
            buildValidityLogMessage(isSuccess, uri)
        }
        return isSuccess
    }

    private fun buildValidityLogMessage(isSuccess: Boolean, uri: Uri?): String =
        "[DEEPLINK] StoryDeeplink is valid = $isSuccess uri = $uri"

    override fun openInMainActivity(
        uri: Uri,
        activity: MainActivity,
        fromPush: Boolean,
    ): Boolean {
        val storyId = uri.getQueryParameter("id")
        // A missing source falls back to "unknown", so both open paths get a non-null value.
        val storySource = uri.getQueryParameter("source") ?: "unknown"
        // Without an id the link is reported unhandled; with one it returns true whichever path
        // runs.
        return if (storyId != null) {
            if (remoteParamsProvider().isOpenStoryByDeeplinkWithoutOpeningGalleryEnabled()) {
                openStoryInViewer(activity, storyId, storySource)
            } else {
                openStoryInGallery(activity, storyId, storySource)
            }
            true
        } else {
            false
        }
    }

    private fun openStoryInGallery(activity: MainActivity, storyId: String, storySource: String) {
        // If a gallery fragment is already on top, the story is handed to it directly. Only
        // otherwise is the gallery opened, with the id and source in its bundle under the
        // deeplink_story_* keys.
        val topFragment = activity.getCurrentFragment()
        when (topFragment) {
            is GalleryFragment -> topFragment.openStoryFromDeeplink(storyId, storySource)
            is GalleryNewGridFragment -> topFragment.openStory(storyId, storySource)
            else -> {
                activity.openGallery(
                    bundleOf(
                        "deeplink_story_id" to storyId,
                        "deeplink_story_source" to storySource,
                    )
                )
            }
        }
    }

    private fun openStoryInViewer(activity: MainActivity, storyId: String, storySource: String) {
        // The viewer gets its story list from remote, sorted by views and time, without the
        // gallery being opened first.
        StoriesFeature.api.openStory(
            activity,
            storyId,
            storySource,
            StoryListSource.FROM_REMOTE_AND_SORTED_BY_VIEWS_AND_TIME,
        )
    }

    companion object
}

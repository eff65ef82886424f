/*
 * Opens the albums screen from the duplicates feature by sending the albums deeplink URI to
 * MainActivity as a view intent.
 */
package ru.pelraro.cloud.feature.duplicates

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import ru.pelraro.cloud.ui.outerlink.deeplink.AlbumsDeeplink
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.duplicates.impl.api.DuplicatesAlbumsDependencies

class DuplicatesAlbumsDependenciesImpl : DuplicatesAlbumsDependencies {
    override fun openAlbums(activity: Activity) {
        val uri = AlbumsDeeplink(activity).buildUri()
        val intent = Intent().apply {
            // The explicit component means MainActivity receives this ACTION_VIEW deeplink
            // directly, with no chooser or other handler in between.
            component = ComponentName(activity, MainActivity::class.java)
            action = Intent.ACTION_VIEW
            data = uri
        }
        activity.startActivity(intent)
    }
}

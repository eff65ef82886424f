/*
 * Deep link for the dialogs subscheme with route "favorites". It opens favorites in MainActivity
 * along one of two screen paths and always reports the link as handled.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.AlbumDetailsNewGrid
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.albums.api.domain.model.AlbumType

/**
 * Открывает избранное.
 */
class FavoritesDeepLink(
    context: Context
) : ParamsDeepLink(
    context.getString(R.string.scheme),
    context.getString(R.string.subscheme_dialogs),
    PARAMS
) {

    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        // The AlbumDetailsNewGrid flag picks the path. When enabled, favorites open as the
        // FAVOURITE album type; otherwise openFavorites is used.
        if(AlbumDetailsNewGrid.isEnabled){
            activity.openAlbumByType(AlbumType.FAVOURITE)
        } else {
            activity.openFavorites()
        }
        return true
    }

    companion object {
        private val PARAMS = mapOf("route" to "favorites")
    }
}

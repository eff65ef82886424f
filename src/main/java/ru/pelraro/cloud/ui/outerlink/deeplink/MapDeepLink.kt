/*
 * Deep link for the dialogs subscheme with route "map". It opens the world map in MainActivity and
 * always reports the link as handled.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.MainActivity

class MapDeepLink(
    context: Context
) : ParamsDeepLink(
    context.getString(R.string.scheme),
    context.getString(R.string.subscheme_dialogs),
    PARAMS
) {

    override fun openInMainActivity(
        uri: Uri,
        activity: MainActivity,
        fromPush: Boolean
    ): Boolean {
        // The URI and push origin are ignored; every matching link leads to the same screen.
        activity.openWorldMap()
        return true
    }

    companion object {
        private val PARAMS = mapOf( "route" to "map" )
    }
}

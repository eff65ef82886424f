/*
 * Opens the find-answer screen for links on the shared parse path whose route query parameter is
 * help.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.findAnswerWebview.FindAnswerActivity

class HelpDeepLink(context: Context) : ParamsDeepLink(
    context.getString(R.string.DEEP_LINK_HOST),
    context.getString(R.string.DEEP_LINK_PATH_PARSE),
    routeParams
) {
    /**
     * Other query parameters are ignored, and the link is always reported as handled.
     */
    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        activity.startActivity(Intent(activity, FindAnswerActivity::class.java))
        return true
    }

    companion object {
        private val routeParams = mapOf("route" to "help")
    }
}

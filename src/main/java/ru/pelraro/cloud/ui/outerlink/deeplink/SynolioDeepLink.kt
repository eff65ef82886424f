/*
 * Routes links to Synolio screens through two matchers passed to MatcherDeepLink. One takes any
 * URL that SynolioScreenParameters can parse; the other takes the route "synolio" query form. Both
 * open something only when the mount-point resolver knows the point name. The route form first
 * lets a stories point claim the name.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.deeplink2.DeeplinkMatcher
import app.deeplink2.QueryDeeplink
import app.synolio.ui.DialogHelper
import app.config4.MountPointResolver
import app.stories.point.StoriesPoint
import ru.pelraro.cloud.R
import ru.pelraro.synolio.runtime.ui.SynolioActivity
import ru.pelraro.synolio.runtime.ui.SynolioScreenParameters
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class SynolioDeepLink(
    context: Context,
    private val remoteParamsProvider: Provider<RemoteParams>,
    mountPoints: Provider<MountPointResolver>,
) : MatcherDeepLink(
    SynolioUrlHandler(mountPoints),
    SynolioRouteHandler(context, remoteParamsProvider, mountPoints),
) {

    private class SynolioRouteHandler(
        context: Context,
        private val remoteParamsProvider: Provider<RemoteParams>,
        private val mountPoints: Provider<MountPointResolver>
    ) : QueryDeeplink(
        host = context.getString(R.string.deeplink_feature_name),
        path = context.getString(R.string.deeplink_feature_desc),
        parameters = mapOf("route" to "synolio")
    ) {

        /**
         * Built for the given activity on every match attempt; the list holds a single
         * StoriesPoint.
         */
        private fun buildPointHandlers(activity: FragmentActivity): List<StoriesPoint> {
            return listOf(StoriesPoint(activity, remoteParamsProvider))
        }

        override fun matchesWithActivity(deeplink: Uri, activity: AppCompatActivity): Boolean {
            val pointHandlers = buildPointHandlers(activity)
            // A stories point that claims the point name wins, and the link counts as handled
            // whatever showIfEnabled then does.
            return pointHandlers.firstOrNull { point ->
                point.matches((pointName(deeplink)))
            }?.let { point ->
                point.showIfEnabled(deeplink)
                true
            } ?: run {
                val pointName = pointName(deeplink)
                // Otherwise the point must resolve to a mount point; a missing "point" parameter
                // or an unknown name ends in false.
                pointName?.takeIf { mountPoints().resolve(it) != null }?.let { name ->
                    val type = deeplink.getQueryParameter("type") ?: "screen"
                    // String.toBoolean is true only for "true", ignoring case, so a missing or any
                    // other value gives false.
                    val isStatusBarTransparent = deeplink.getQueryParameter("fullscreen").toBoolean()
                    // "params" holds key=value pairs joined by '&'
                    val params = deeplink.getQueryParameter("params")
                        ?.split("&")
                        ?.mapNotNull(::toPair)
                        ?.toMap() ?: emptyMap()
                    // Type "sheet" shows a dialog through DialogHelper. Any other type, including
                    // the "screen" default, starts SynolioActivity.
                    when (type) {
                        "sheet" -> DialogHelper.show(activity.supportFragmentManager, name, params)
                        else -> activity.startActivity(SynolioActivity.createIntent(activity, name, isStatusBarTransparent, params))
                    }
                    true
                } ?: run {
                    false
                }
            }
        }

        private fun pointName(deeplink: Uri) = deeplink.getQueryParameter("point")

        /**
         * For "a=1" this gives a to 1. "b" has no '=' and gives null, which mapNotNull drops.
         * "c=2=3" keeps only c to 2, and "k=" gives k to an empty string. For a repeated key,
         * toMap keeps the last value.
         */
        private fun toPair(params: String): Pair<String, String>? {
            val parameters = params.split("=")
            return parameters.takeIf { it.size > 1 }?.let { it[0] to it[1] }
        }

        private companion object
    }

    private class SynolioUrlHandler(
        private val mountPoints: Provider<MountPointResolver>
    ) : DeeplinkMatcher {
        override fun matches(deeplink: Uri): Boolean {
            // A link matches only if it parses as Synolio screen parameters.
            return SynolioScreenParameters.fromUrl(deeplink.toString()) != null
        }

        override fun matchesWithActivity(deeplink: Uri, activity: AppCompatActivity): Boolean {
            // The parse is repeated here because it is independent of matches; an unparseable link
            // returns false.
            val parameters = SynolioScreenParameters.fromUrl(deeplink.toString()) ?: return false
            val pointName = getPointName(deeplink)
            // The point name is the first path segment, e.g. "stories" for the path /stories/x.
            // The activity starts only if that name resolves; otherwise the result is false.
            return mountPoints().resolve(pointName)?.let {
                activity.startActivity(SynolioActivity.createIntent(activity, parameters))
                true
            } ?: false
        }

        private fun getPointName(deeplink: Uri) = deeplink.pathSegments.first()
    }

}

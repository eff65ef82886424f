/*
 * Opens search in MainActivity for the search route, but only while the injected search feature is
 * enabled, is not limited to files-only search and has files enabled.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import ru.pelraro.cloud.R
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.core.arch.provider.Provider

class SearchDeeplinkHandler(
    context: Context,
    private val searchFeatureInjectorProvider: Provider<SearchFeatureInjector>
) : ParamsDeepLink(
    context.getString(R.string.app_host),
    context.getString(R.string.deeplink_actions),
    ROUTE_PARAMS
) {

    override fun isOpenFolderUri(activity: AppCompatActivity?, uri: Uri?): Boolean {
        // The injector is fetched on each check, and the feature flags are tested before the base
        // route match, so the match is skipped when search is off.
        val searchInjector = searchFeatureInjectorProvider()
        return searchInjector.enabled &&
            !searchInjector.isOnlyFilesSearchEnabled &&
            searchInjector.filesEnabled &&
            super.isOpenFolderUri(activity, uri)
    }

    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        activity.openTorleVan()
        return true
    }

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "search")
    }
}

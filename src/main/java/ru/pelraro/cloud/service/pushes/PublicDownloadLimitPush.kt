/*
 * Defines a deep link whose title and text come from string resources and whose route parameter is
 * publicDownloadLimit. Opening it reads the remote parameters and, if the feature is on and
 * configured, starts the shared splash activity in its public download limit mode.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.outerlink.deeplink.ParamsDeepLink
import ru.pelraro.cloud.ui.splash.UniversalEvsaNixActivity
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class PublicDownloadLimitPush(
    context: Context,
    private val remoteParamsProvider: Provider<RemoteParams>
) : ParamsDeepLink(
    context.getString(R.string.push_notification_public_download_limit_title),
    context.getString(R.string.push_notification_public_download_limit_content),
    routeParams
) {

    override fun open(uri: Uri, activity: AppCompatActivity, fromPush: Boolean): Boolean {
        val remoteParams = remoteParamsProvider.get()
        // Both checks must hold: with the flag off or an empty EvsaNix payload nothing opens.
        if (remoteParams.isPublicDownloadLimitEnabled() && remoteParams.getPublicDownloadLimitEvsaNix().isNotEmpty()) {
            activity.lifecycleScope.launch {
                UniversalEvsaNixActivity.start(
                    activity,
                    UniversalEvsaNixActivity.Companion.EvsaNixSplash.PUBLIC_DOWNLOAD_LIMIT
                )
            }
        }
        // True is returned on every path, so the link counts as handled even when nothing was
        // opened.
        return true
    }

    companion object {
        /**
         * Kept in the companion so that it exists before the superclass constructor call that
         * receives it.
         */
        private val routeParams = mapOf("route" to "publicDownloadLimit")
    }
}

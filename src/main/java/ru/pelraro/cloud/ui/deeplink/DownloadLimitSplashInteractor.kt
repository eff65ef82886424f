/*
 * Decides whether the public download limit applies to the user and shows the limit response: a
 * splash screen when remote config enables it with a URL, otherwise a short toast. Providers are
 * invoked on each call, so current values are read.
 */
package ru.pelraro.cloud.ui.deeplink

import android.widget.Toast
import androidx.activity.ComponentActivity
import access.SourceAccessGate
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.splash.UniversalEvsaNixActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class DownloadLimitSplashInteractor(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val isUserPaidUseCase: SourceAccessGate,
) {

    private val logTag = DownloadLimitSplashInteractor::class.java.simpleName

    fun showDownloadLimitSplash(activity: ComponentActivity) {
        // Both the flag and a non-empty URL are needed, so an enabled limit with an empty URL
        // falls back to the toast.
        if (
            (remoteParamsProvider.invoke().isDownloadLimitEnabled
            && remoteParamsProvider.invoke().publicDownloadLimitUrl.isNotEmpty())
        ) {
            UniversalEvsaNixActivity.start(
                activity,
                UniversalEvsaNixActivity.Companion.EvsaNixSplash.PUBLIC_DOWNLOAD_LIMIT
            )
        } else {
            Toast.makeText(activity, R.string.deep_link_share_overlimit, Toast.LENGTH_SHORT).show()
        }
    }

    fun isDownloadLimitApplicable(): Boolean {
        // The limit applies only when the source gate denies this tag and neither isPddAccount nor
        // isCorpAccount is set.
        return !isUserPaidUseCase.isSourceAllowed(logTag)
                && !preferencesProvider.invoke().isPddAccount
                && !preferencesProvider.invoke().isCorpAccount
    }
}

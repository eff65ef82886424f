/*
 * Chooses the upload URL from a remote flag. When the flag is set, the result is the build's
 * uploaderUrl with "/upload/" appended; otherwise it is HostResolver's cached UPLOAD host.
 */
package app.urls

import ru.pelraro.cloud.settings.HostType
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object UploadUrlSource : UrlSource {
    override fun resolveUrl(userAgentProvider: UserAgentProvider): String =
        if (RemoteParams.getInstance().useBuildUploaderUrl()) {
            "${buildUrls().uploaderUrl}/upload/"
        } else {
            // No CancelInterface is passed, so this waits on the resolver lock without any way to
            // cancel.
            HostResolver.getHostInfo(
                hostType = HostType.UPLOAD,
                userAgentProvider = userAgentProvider
            ).host
        }
}

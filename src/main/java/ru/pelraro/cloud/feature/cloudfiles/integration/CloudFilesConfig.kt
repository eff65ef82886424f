package ru.pelraro.cloud.feature.cloudfiles.integration

import app.feature.StoryUiFlags
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * UI flags for the CloudFiles feature, read from remote configuration.
 */
class CloudFilesConfig(
    private val remoteParamsProvider: Provider<RemoteParams>,
) : StoryUiFlags {

    /**
     * Each read queries remote params again, so values follow config changes without caching.
     */
    override val isEnabled: Boolean
        get() = remoteParamsProvider().isMailAttachesEnabled()

    override val label: String
        get() = "Файлы из почты"

    override val isVisible: Boolean
        get() = remoteParamsProvider().isMailAttachesVisible()

    /**
     * The description returns the mail attachments URL from remote params.
     */
    override val description: String
        get() = remoteParamsProvider.get().getMailAttachesUrl()

    override val isDismissible: Boolean
        get() = remoteParamsProvider().isMailAttachesDismissible()
}

/*
 * Answers the StoryUiFlags queries for the mail-attachments entry: the enabled, visible and
 * dismissible flags come from RemoteParams, re-read on every call, and the label is a fixed
 * string.
 */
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

    override fun isEnabled(): Boolean = remoteParamsProvider().isMailAttachesEnabled()

    override fun getLabel(): String = "Файлы из почты"

    override fun isVisible(): Boolean = remoteParamsProvider().isMailAttachesVisible()

    /**
     * The description is the mail attachments URL from remote params.
     */
    override fun getDescription(): String = remoteParamsProvider.get().getMailAttachesUrl()

    override fun isDismissible(): Boolean = remoteParamsProvider().isMailAttachesDismissible()
}

/*
 * Exposes a JavaScript bridge named MailAttaches. Its allowed hosts are set to the host of the
 * remotely configured mailAttachesUrl, read once at construction. Each message is parsed and the
 * resulting event emitted, and a message the parser returns null for is dropped.
 */
package ru.pelraro.cloud.feature.cloudfiles.integration

import android.net.Uri
import web.bridge.AuthorizedJsBridge
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class MailAttachesSource(
    remoteParamsProvider: Provider<RemoteParams>,
    private val messageParser: MailAttachesMessageParser,
) : AuthorizedJsBridge(
    allowedHosts = setOf(
        Uri.parse(remoteParamsProvider.get().mailAttachesUrl).host,
    ),
) {
    override val bridgeName = "MailAttaches"

    override fun onMessage(message: String) {
        emit(
            event = messageParser.parse(message) ?: return,
        )
    }
}

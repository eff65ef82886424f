/*
 * Passes download log messages, still unbuilt, to CloudLogger's debug call under the
 * CloudDownloader tag.
 */
package ru.pelraro.cloud.downloadadapter

import download.LazyLogger
import vk.team.cloud.logger.facade.CloudLogger

class CloudDownloaderLogger : LazyLogger {
    override fun log(message: () -> String) {
        CloudLogger.cLogD(
            tag = "CloudDownloader",
            message = message
        )
    }
}

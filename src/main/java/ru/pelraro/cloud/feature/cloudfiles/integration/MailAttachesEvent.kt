package ru.pelraro.cloud.feature.cloudfiles.integration

import web.bridge.BridgeEvent

/**
 * What the mail attachments page asks for: sharing one of its files, or closing the screen.
 */
sealed interface MailAttachesEvent : BridgeEvent {
    data class Share(val folderPath: String, val name: String) : MailAttachesEvent
    data object Close : MailAttachesEvent
}

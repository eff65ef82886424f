package ru.pelraro.cloud.communications.messaging.context

/**
 * Holds when the global auto-upload context reports that auto upload has completed.
 */
class AutoUploadChecker(override val raw: String) : ContextChecker {
    override fun check(contexts: List<MessageContext>): Boolean =
        contexts.any { it is AutoUploadContext && it.autoUploadReady() }
}

package ru.pelraro.cloud.communications.messaging.context

/**
 * The global context present on every screen, and the checker a message's "GeneralScreen"
 * condition builds: it holds while that context is present.
 */
class GeneralScreenChecker(
    override val raw: String = NAME,
    name: String = NAME
) : MessageContext(name, true), ContextChecker {

    override fun check(contexts: List<MessageContext>): Boolean = contexts.any { it.source == source }

    companion object {
        const val NAME = "GeneralScreen"
    }
}

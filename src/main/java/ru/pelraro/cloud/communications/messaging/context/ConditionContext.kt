package ru.pelraro.cloud.communications.messaging.context

/**
 * A message's condition, checked against the contexts present when it may be shown.
 */
interface ConditionContext {
    fun check(contexts: List<MessageContext>): Boolean
}

/**
 * One named condition of a message, built from its raw context string (kept to store it back).
 */
interface ContextChecker : ConditionContext {
    val raw: String
}

/*
 * Describes a JS runtime error by session, module, stack text and optional line, column and
 * reason; equals and hashCode cover the same fields plus message and cause.
 */
package ru.pelraro.synolio.exception

class SynolioJsRuntimeException(
    val sessionId: String,
    val moduleId: String? = null,
    val stacktrace: String,
    val line: Int? = null,
    val column: Int? = null,
    val reason: String? = null,
    message: String?,
    cause: Throwable? = null
) : SynolioException(message, cause) {

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            other is SynolioJsRuntimeException
            && other.sessionId == sessionId
            && other.moduleId == moduleId
            && other.message == message
            && other.stacktrace == stacktrace
            && other.line == line
            && other.column == column
            && other.reason == reason
            && other.cause == cause -> true

            else -> false
        }
    }

    /**
     * Adds sessionId's hash to 37 times each other field's hash, with null counting as 0, so equal
     * instances always hash alike.
     */
    override fun hashCode(): Int {
        var hash = sessionId.hashCode()
        hash += moduleId.hashCode() * 37
        hash += message.hashCode() * 37
        hash += stacktrace.hashCode() * 37
        hash += line.hashCode() * 37
        hash += column.hashCode() * 37
        hash += reason.hashCode() * 37
        hash += cause.hashCode() * 37
        return hash
    }

    /**
     * Prints only session, module, message and stack text; line, column, reason and cause are left
     * out.
     */
    override fun toString(): String {
        return "SynolioJsRuntimeException(sessionId=$sessionId, moduleName=$moduleId, message=$message, stacktrace=$stacktrace)"
    }

    private companion object {
        @Deprecated("")
        const val STABLE_CLASS_NAME = "SynolioJsRuntimeException"
    }
}

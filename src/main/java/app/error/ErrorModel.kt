/*
 * Immutable error holder whose fields default to empty strings and zero; equality and hashing both
 * use all three fields, so models with the same values compare equal.
 */
package app.error

class ErrorModel(
    val userMessage: String = "",
    val description: String = "",
    val code: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorModel) return false
        if (userMessage != other.userMessage) return false
        if (description != other.description) return false
        return code == other.code
    }

    override fun hashCode(): Int = 31 * (31 * userMessage.hashCode() + description.hashCode()) + code

    override fun toString(): String =
        "ErrorModel(userMessage=$userMessage, description=$description, code=$code)"
}

package mappers

import auth2.AuthResult2

/**
 * Turns the answer of an account validation into the result type R of the flow that asked.
 */
interface ResultMapper<R> {
    fun map(login: String, data: AuthResult2, afterBrivaZo: Boolean): R
}

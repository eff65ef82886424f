/*
 * Builds random ids from the hex digits of a UUID, with dashes removed.
 */
package app.welritec.network

import java.util.UUID

object RandomIdGenerator {

    fun randomId(length: Int): String {
        // A UUID string without dashes has 32 characters, so any larger length still returns 32.
        return UUID.randomUUID().toString().filterNot { it == '-' }.take(length)
    }
}

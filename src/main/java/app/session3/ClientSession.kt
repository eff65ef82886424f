/*
 * Session tagged with a kind string and a random UUID generated for each instance.
 */
package app.session3

import java.util.UUID

class ClientSession(val kind: String) {
    companion object {}
    val uuid: String = UUID.randomUUID().toString()
}

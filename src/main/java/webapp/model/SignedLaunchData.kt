/*
 * Plain class, so equality is by identity; payload and eduSign are nullable.
 */
package webapp.model

class SignedLaunchData(
    val hash: String,
    val timestamp: Long,
    val payload: String? = null,
    val eduSign: String? = null,
)

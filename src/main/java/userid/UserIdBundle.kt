/*
 * Reads a user id as a Long from a wrapped Android Bundle.
 */
package userid

import android.os.Bundle

class UserIdBundle(private val bundle: Bundle) {

    /**
     * Bundle.getLong yields 0 when the key is absent.
     */
    val userId: Long
        get() = bundle.getLong(USER_ID)

    private companion object {
        
        const val USER_ID = "userId"
    }
}

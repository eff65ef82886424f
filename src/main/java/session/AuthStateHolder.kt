/*
 * Keeps a concurrent cache keyed by Int and one shared companion value supplied through
 * CoreLazy.create.
 */
package session

import com.vk.core.util.CoreLazy
import com.vk.superapp.api.dto.auth.h_2
import java.util.concurrent.ConcurrentHashMap

internal class AuthStateHolder {

    private val cache = ConcurrentHashMap<Int, Any>()

    companion object {
        private val emptyAuthInfo by CoreLazy.create {
            h_2("")
        }
    }
}

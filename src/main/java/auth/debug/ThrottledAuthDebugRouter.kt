/*
 * Wraps another debug router so that only every fifth call to openDebugScreen reaches it.
 */
package auth.debug

import android.content.Context
import com.vk.auth.AuthDebugRouter

class ThrottledAuthDebugRouter(
    private val router: AuthDebugRouter
) : AuthDebugRouter {

    private var attemptCount = 0

    override fun openDebugScreen(context: Context) {
        attemptCount++

        if (attemptCount >= MAX_ATTEMPTS) {
            router.openDebugScreen(context)
            attemptCount = 0
        }
    }

    companion object {
        private const val MAX_ATTEMPTS = 5
    }
}

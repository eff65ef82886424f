/*
 * Holds one process-wide instance of each service. A later registration replaces the earlier one,
 * and readers see null until something registers.
 */
package auth3

object ServiceRegistry {
    var authService: AuthService2? = null
        private set
    var dispatcherService: DispatcherService2? = null
        private set

    fun registerAuthService(authService: AuthService2) {
        this.authService = authService
    }

    fun registerDispatcherService(dispatcherService: DispatcherService2) {
        this.dispatcherService = dispatcherService
    }
}

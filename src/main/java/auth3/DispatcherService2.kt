/*
 * Turns a host type name into a host string, and the lookup may throw any exception.
 */
package auth3

interface DispatcherService2 {
    @Throws(Exception::class)
    fun resolveHost(paramHostType: String): String
}

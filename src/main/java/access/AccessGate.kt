/*
 * Declares one check that answers whether a given access source string is allowed.
 */
package access

interface AccessGate {
    fun isAccessAllowed(accessSource: String): Boolean
}

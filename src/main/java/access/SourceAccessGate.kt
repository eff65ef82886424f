/*
 * Declares a yes-or-no permission check for an access source string.
 */
package access

interface SourceAccessGate {
    fun isSourceAllowed(accessSource: String): Boolean
}

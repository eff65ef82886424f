/*
 * Declares one getSource method that returns a label string.
 */
package app.auth.source

interface AuthUrlSource {
    fun getSource(): String
}

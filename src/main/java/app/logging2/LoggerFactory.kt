/*
 * Creates a Logger2 for a given tag string.
 */
package app.logging2

interface LoggerFactory {
    fun create(tag: String): Logger2
}

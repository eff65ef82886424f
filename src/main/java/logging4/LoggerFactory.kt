/*
 * Single-method interface creating an ErrorLogger for a tag, so a lambda can implement it.
 */
package logging4

fun interface LoggerFactory {
    fun create(tag: String): ErrorLogger
}

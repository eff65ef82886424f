/*
 * Yields the text after the first "@", or empty if absent.
 */
package auth.ext

fun String.getDomainPart(): String = this.substringAfter("@", "")

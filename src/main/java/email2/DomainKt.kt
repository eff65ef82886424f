/*
 * Returns the text after the first at sign, or empty when none.
 */
package email2

fun String.substringAfterAt(): String = this.substringAfter("@", "")

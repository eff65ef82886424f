/*
 * Keeps a pin-file line unless it is empty or starts with "#".
 */
package ru.pelraro.libverify.pinning

internal object NonCommentLineFilter : (String) -> Boolean {
    override fun invoke(line: String): Boolean {
        return line.isNotEmpty() && !line.startsWith("#")
    }
}

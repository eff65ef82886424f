/*
 * Drops a leading "sha256/", so "sha256/abc=" becomes "abc="; other lines pass unchanged.
 */
package ru.pelraro.libverify.pinning

internal object PinPrefixStripper : (String) -> String {
    override fun invoke(line: String): String {
        return line.removePrefix("sha256/")
    }
}

/*
 * Builds lowercase hexadecimal SHA-1 digests of strings, with toHex writing every digest byte as
 * two hex digits.
 */
@file:JvmName("HashUtilsKt")

package ru.pelraro.cloud.library.extensions

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Formatter

fun toHex(hash:ByteArray):String {
    val formatter = Formatter()
    for(b in hash) {
        // The %02x format pads every byte to two digits, so byte 10 becomes "0a", and negative
        // bytes print as unsigned, so -1 becomes "ff".
        formatter.format("%02x",b)
    }
    val result = formatter.toString()
    formatter.close()
    return result.toLowerCaseUs()
}

fun String.sha1Hex(): String {
    var sha1 = ""
    try {
        val crypt = MessageDigest.getInstance("SHA-1")
        crypt.reset()
        // The string is lowercased with the US locale before hashing, so "ABC" and "abc" give the
        // same digest.
        crypt.update(this.toLowerCaseUs().toByteArray(charset("UTF-8")))
        sha1 = toHex(crypt.digest())
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
    }
    // If either exception is caught, its stack trace is printed and the initial value of sha1 is
    // returned.
    return sha1
}

/*
 * Minimal interface through which hash callers feed single bytes or byte arrays.
 */
package ru.pelraro.synolio.internal.digest

internal interface UpdatableDigest {
  fun update(b: Byte)
  fun update(data: ByteArray)
}

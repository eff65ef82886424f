/*
 * Computes a SHA-256 hash of the bytes the block feeds through the wrapper, then finalizes it.
 */
package ru.pelraro.synolio.internal.digest

import java.security.MessageDigest

@Suppress("FunctionName")
internal fun sha256(block: UpdatableDigest.() -> Unit): ByteArray {
  return MessageDigest.getInstance("SHA-256").let { md ->
    block(UpdatableMessageDigest(md))
    md.digest()
  }
}

/*
 * Adapts a MessageDigest to UpdatableDigest by forwarding each update unchanged; the caller
 * finalizes the digest.
 */
package ru.pelraro.synolio.internal.digest

import java.security.MessageDigest

internal class UpdatableMessageDigest(
  private val digest: MessageDigest
) : UpdatableDigest {
  override fun update(data: ByteArray) {
    digest.update(data)
  }

  override fun update(b: Byte) {
    digest.update(b)
  }
}

/*
 * Declares the id and timestamp pair an LMDB key exposes, with SIZE_BYTES = 4 + 8 = 12 bytes.
 */
package ru.pelraro.cloud.lmdb

interface LmdbKey {
  val id: Int
  val ts: Long
  companion object {
    const val SIZE_BYTES = Int.SIZE_BYTES + Long.SIZE_BYTES
  }
}

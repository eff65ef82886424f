/*
 * Forwards each call to the wrapped lambda and returns its owner.
 */
package ru.pelraro.cloud.gallery.v2

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer32(
  private val producer: () -> ViewModelStoreOwner
): () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner = producer()
}

/*
 * Reacts to keyed result events by dismissing the gallery's promo block when the close key
 * arrives.
 */
package ru.pelraro.cloud.gallery.v2

import events.KeyedParametrizedSynolioResultEvent
import kotlinx.coroutines.flow.FlowCollector

class PromoCloseCollector(
  private val fragment: GalleryFragment
): FlowCollector<KeyedParametrizedSynolioResultEvent> {
  override suspend fun emit(value: KeyedParametrizedSynolioResultEvent) {
    onEvent(value)
  }

  fun onEvent(event: KeyedParametrizedSynolioResultEvent) {
    // Other keys are ignored; a missing promoId passes null, while a non-string value fails the
    // cast.
    when(event.resultKey) {
      "CLOSE_UNIVERSAL_COMMUNICATION" -> {
        fragment.dismissPromoInfoBlock(event.params["promoId"] as String?)
      }
    }
  }
}

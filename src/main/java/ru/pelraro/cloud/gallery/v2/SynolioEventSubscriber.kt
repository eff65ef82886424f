/*
 * Feeds the fragment's result events of the keyed parametrized type into a promo-close collector.
 */
package ru.pelraro.cloud.gallery.v2

import events.KeyedParametrizedSynolioResultEvent
import kotlinx.coroutines.flow.filterIsInstance

class SynolioEventSubscriber(
  private val fragment: GalleryFragment
) {
  /**
   * Suspends until the flow completes or the calling coroutine is cancelled.
   */
  suspend fun subscribe() {
    fragment.synolioResultEventBus.getResultFlow()
        .filterIsInstance<KeyedParametrizedSynolioResultEvent>()
        .collect(PromoCloseCollector(fragment))
  }
}

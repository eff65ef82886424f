package ru.pelraro.cloud.gallery.v2

import androidx.lifecycle.withStarted
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.billing.domains.CloudSkuDetails

/**
 * Starts the trial purchase once the fragment is at least started.
 */
internal class BuyTrialEventCollector(private val fragment: GalleryFragment) : FlowCollector<CloudSkuDetails> {
  override suspend fun emit(value: CloudSkuDetails) {
              // Each emitted sku triggers its own purchase attempt once the lifecycle allows it.
              val lifecycle = fragment.lifecycle
        // Buys at once on the main dispatcher when already STARTED, otherwise waits for that state;
        // throws LifecycleDestroyedException once the lifecycle is destroyed
        lifecycle.withStarted(BuyTrialAction(fragment, value))
  }
}

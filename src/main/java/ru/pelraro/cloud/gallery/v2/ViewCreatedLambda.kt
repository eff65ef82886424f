package ru.pelraro.cloud.gallery.v2

import ru.pelraro.cloud.utils.FeatureGate
import ru.pelraro.cloud.utils.RemoteParamsHelper

/**
 * Loads stories at once or through [FeatureGate], then refreshes the selection.
 */
internal class ViewCreatedLambda(private val isBeta: Boolean, private val
        fragment: GalleryFragment) {
  fun run() {
    // When stories are enabled for this build type they load now; otherwise loading is deferred to
    // the gate.
    if (RemoteParamsHelper.isStoriesForBeta(isBeta)) {
      fragment.loadStories()
    } else {
      FeatureGate.runWhenReady(block = LoadStoriesReference(fragment), isBeta = isBeta)
    }
    // Runs right away in both branches, without waiting for any deferred story load.
    fragment.refreshSelection()
  }
}

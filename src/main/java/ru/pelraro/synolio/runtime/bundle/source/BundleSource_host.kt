/*
 * Extension helpers that turn a throwable or a possibly missing bundle into the matching event for
 * a given source.
 */
package ru.pelraro.synolio.runtime.bundle.source

import ru.pelraro.synolio.runtime.bundle.BundleMetadata
import ru.pelraro.synolio.runtime.bundle.SynolioBundle

/**
 * metadata passes through unchanged and stays null when omitted.
 */
internal fun Throwable.asBundleSourceEvent(source: BundleSource, metadata: BundleMetadata? = null): BundleSourceEvent.Error {
    return BundleSourceEvent.Error(source, this, metadata)
}

/**
 * Both null and SynolioBundle.EMPTY become Empty, so NewBundle never carries an empty bundle.
 */
internal fun SynolioBundle?.asBundleSourceEvent(source: BundleSource, shouldApply: Boolean = true): BundleSourceEvent {
    // shouldCache is read from the source itself, while shouldApply defaults to true.
    return if (this == null || this == SynolioBundle.EMPTY) BundleSourceEvent.Empty(source)
    else BundleSourceEvent.NewBundle(source, this, source.shouldCache, shouldApply = shouldApply)
}

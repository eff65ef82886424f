/*
 * Exposes bundles as a Flow that consumers collect; the interface carries the InternalAPI marker.
 */
package ru.pelraro.synolio.runtime.bundle.processor

import kotlinx.coroutines.flow.Flow
import ru.pelraro.synolio.annotation.InternalAPI
import ru.pelraro.synolio.runtime.bundle.SynolioBundle

@InternalAPI
public interface BundleProcessor {
    public val bundle: Flow<SynolioBundle>
}

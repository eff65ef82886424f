/*
 * Source of an optional default provider and an optional set of per-family providers, both null
 * unless overridden.
 */
package ru.pelraro.synolio.runtime.evsanix

import com.yandex.div.core.font.DivTypefaceProvider

public interface SynolioTypefaceProviders {
    public fun getDefaultProvider(): DivTypefaceProvider? = null

    public fun getAdditionalProviders(): Set<SynolioTypefaceProvider>? = null
}

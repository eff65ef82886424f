package ru.pelraro.synolio.runtime

/**
 * Adapts Synolio.hasFeature to a plain (String) -> Boolean function value.
 */
internal class SynolioHasFeatureFunction(
    private val receiver: Synolio,
) : (String) -> Boolean {
    override fun invoke(feature: String): Boolean = receiver.hasFeature(feature)
}

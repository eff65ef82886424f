package ru.pelraro.synolio.runtime

/**
 * Adapts Synolio.hasFeatureForMountPoint to a (String) -> Boolean function value.
 */
internal class SynolioHasFeatureForMountPointFunction(
    private val receiver: Synolio,
) : (String) -> Boolean {
    override fun invoke(mountPoint: String): Boolean = receiver.hasFeatureForMountPoint(mountPoint)
}

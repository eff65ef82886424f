/*
 * Zero-argument function that reads the wrapped manager's free storage size on each call.
 */
package ru.pelraro.synolio.runtime.bundle.resources

private class FreeStorageSizeReference(private val receiver: AbstractResourcesManager<*>) : () -> ULong {
    override fun invoke(): ULong {
        return receiver.freeStorageSize()
    }
}

/*
 * Zero-argument function that calls the wrapped manager's allResources afresh on each invocation
 * and returns its list.
 */
package ru.pelraro.synolio.runtime.bundle.resources

import ru.pelraro.synolio.internal.fs.FsFile

private class DiskCacheAllResourcesFirst(private val receiver: AbstractResourcesManager<*>) : () -> List<FsFile> {
    override fun invoke(): List<FsFile> {
        return receiver.allResources()
    }
}

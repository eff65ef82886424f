/*
 * Function object that forwards each call to the wrapped manager's allResources, with no caching
 * of the list.
 */
package ru.pelraro.synolio.runtime.bundle.resources

import ru.pelraro.synolio.internal.fs.FsFile

private class DiskCacheAllResourcesSecond(private val receiver: AbstractResourcesManager<*>) : () -> List<FsFile> {
    override fun invoke(): List<FsFile> {
        return receiver.allResources()
    }
}

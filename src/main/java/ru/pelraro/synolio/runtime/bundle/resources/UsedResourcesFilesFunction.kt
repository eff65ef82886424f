/*
 * Suspending function that forwards to the wrapped manager's usedResourcesFiles, so it must be
 * called from a coroutine.
 */
package ru.pelraro.synolio.runtime.bundle.resources

import ru.pelraro.synolio.internal.fs.FsFile

private class UsedResourcesFilesFunction(private val receiver: AbstractResourcesManager<*>) : suspend () -> List<FsFile> {
    override suspend fun invoke(): List<FsFile> {
        return receiver.usedResourcesFiles()
    }
}

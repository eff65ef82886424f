/*
 * Zero-argument function that returns the wrapped manager's resourcesDir property, reading it
 * again on every invocation.
 */
package ru.pelraro.synolio.runtime.bundle.resources

import ru.pelraro.synolio.internal.fs.FsDir

private class ResourcesDirReference(private val receiver: AbstractResourcesManager<*>) : () -> FsDir {
    override fun invoke(): FsDir {
        return receiver.resourcesDir
    }
}

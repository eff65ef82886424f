/*
 * Predicate that accepts any FsFile and rejects null and every other type.
 */
package ru.pelraro.synolio.runtime.bundle.resources

import ru.pelraro.synolio.internal.fs.FsFile

private object AllResourcesFsFileFilter : (Any?) -> Boolean {
    override fun invoke(file: Any?) = file is FsFile
}

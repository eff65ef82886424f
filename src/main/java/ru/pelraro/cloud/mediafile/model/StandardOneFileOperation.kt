/*
 * Holds a single-file operation, made of an external action, the target file key and a list of
 * grid items.
 */
package ru.pelraro.cloud.mediafile.model

data class StandardOneFileOperation(
    override val action: Selection.ExternalAction,
    private val fileList: kotlinx.collections.immutable.ImmutableList<GridItem>,
    override val key: MediaFile.Key,
) : Selection.OneFileOperation() {

    /**
     * Returns the private fileList constructor value unchanged.
     */
    override val items: kotlinx.collections.immutable.ImmutableList<GridItem> get() = fileList
}

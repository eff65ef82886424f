/*
 * Holds a multi-file operation, made of an external action, the affected file keys and a file
 * count.
 */
package ru.pelraro.cloud.mediafile.model

data class StandardManyFilesOperation(
    override val action: Selection.ExternalAction,
    override val keys: kotlinx.collections.immutable.ImmutableList<MediaFile.Key>,
    private val files: Int,
) : Selection.ManyFilesOperation() {

    /**
     * Returns the files value passed to the constructor; it is not computed from keys.size.
     */
    override val count: Int get() = files
}

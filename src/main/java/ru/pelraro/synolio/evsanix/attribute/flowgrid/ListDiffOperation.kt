/*
 * Models the four serializable steps of a list diff; kotlinx.serialization encodes each subclass
 * with its SerialName value as the polymorphic class discriminator.
 */
package ru.pelraro.synolio.evsanix.attribute.flowgrid

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class ListDiffOperation {

    @Serializable
    @SerialName("remove")
    public data class Remove(
        val index: Int,
        val item: ItemData,
    ) : ListDiffOperation()

    @Serializable
    @SerialName("add")
    public data class Add(
        val index: Int,
        val item: ItemData,
    ) : ListDiffOperation()

    /**
     * Move carries both positions, written as from_index and to_index in serialized form.
     */
    @Serializable
    @SerialName("move")
    public data class Move(
        @SerialName("from_index") val fromIndex: Int,
        @SerialName("to_index") val toIndex: Int,
        val item: ItemData,
    ) : ListDiffOperation()

    /**
     * Replace holds both the old and the new item at one index.
     */
    @Serializable
    @SerialName("replace")
    public data class Replace(
        val index: Int,
        @SerialName("old_item") val oldItem: ItemData,
        @SerialName("new_item") val newItem: ItemData,
    ) : ListDiffOperation()
}

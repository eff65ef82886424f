/*
 * Wraps a TreeNode as a CloudItem, copying name, size, time and flags into fields when the item is
 * constructed.
 */
package ru.pelraro.cloud.lmdb

import account.CloudNode as CloudItem
import account.Thumb2

import kotlin.e_2

import team.vk.cloud.files.api.domain.model.CloudNode
import team.vk.cloud.files.api.domain.model.CloudNodeKey
import team.vk.cloud.files.api.domain.model.MimeType

@e_2
data class CloudNodeItem(
    internal val node: TreeNode,
    override val type: CloudNode.Type,
    override val mimeType: MimeType,
    override val thumb: Thumb2?,
): CloudItem {
    override val key: CloudNode.Key = CloudNodeKey(node.localId, node.modifiedTime)
    override val name: String = node.name
    override val size: Long = node.size
    override val modifiedTime: Long = node.modifiedTime
    override val isFavourite: Boolean = node.isFavourite
    override val isWeblinkEnabled: Boolean = node.isWeblinkEnabled

    /**
     * Equality and hashCode replace the data class defaults and use only the key built from local
     * id and modification time, so items that differ only in type, mimeType or thumb compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != CloudNodeItem::class.java) return false
        other as CloudNodeItem
        return key == other.key
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

}

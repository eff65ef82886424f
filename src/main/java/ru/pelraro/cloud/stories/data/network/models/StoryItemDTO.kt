package ru.pelraro.cloud.stories.data.network.models

import annotations.Serializable2
import androidx.annotation.Keep
import kotlinx.serialization.KSerializer
import stories.serializers.StoryHeaderSerializer
import stories.serializers.StoryItemSerializer

@Keep
@Serializable2(with = StoryItemSerializer::class)
sealed class StoryItemDTO {
    abstract val id: String
    abstract val header: Header
    abstract val viewed: Boolean
    abstract val lastViewedElementId: String?
    abstract val statistics: Map<String, String>

    @Keep
    @Serializable2(with = StoryHeaderSerializer::class)
    abstract class Header() {
        abstract val topTitle: String
        abstract val storyItemType: String
        abstract val content: List<ContentElementDTO>

        companion object {
            fun serializer(): KSerializer<Header> = StoryHeaderSerializer()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Items of different subclasses are never equal, even when they share an id.
        if (javaClass != other?.javaClass) return false
        other as StoryItemDTO
        // Identity is the id alone, so an item whose viewed state or content differs still counts
        // as equal.
        return this.id == other.id
    }

    // Elements up to and including the last viewed one; 0 when none was found or all were viewed.
    fun getViewedElementsCount(): Int {
        val index = header.content.indexOfFirst { it.elementId == lastViewedElementId }
        // With five elements, a last viewed element at index 2 gives 3, while index 4 gives 0
        // because 5 falls outside 1 until 5.
        return (if (index + 1 in 1 until header.content.size) index + 1 else null) ?: 0
    }

    override fun hashCode(): kotlin.Int {
        // Hashes the id only, matching equals, so hash-based sets and maps treat items with the
        // same id as one.
        return id.hashCode()
    }

    companion object {
        fun serializer(): KSerializer<StoryItemDTO> = StoryItemSerializer.instance
    }
}

/*
 * Request body for listing public links under a path, with sort order, direction and paging by
 * limit and offset. The fields are private and Gson writes them under their serialized names.
 * Equality is written by hand over all five fields.
 */
package ru.pelraro.cloud.models.weblink

import com.google.gson.annotations.SerializedName

class PublicLinkGetListRequest(
        @SerializedName("path")
        private val path: String,
        @SerializedName("direction")
        private val direction: String,
        @SerializedName("sort")
        private val sort: String,
        @SerializedName("limit")
        private val limit: Int,
        @SerializedName("offset")
        private val offset: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicLinkGetListRequest) return false

        if (path != other.path) return false
        if (direction != other.direction) return false
        if (sort != other.sort) return false
        if (limit != other.limit) return false
        if (offset != other.offset) return false

        return true
    }

    /**
     * Combines the five fields with the usual multiply-by-31 scheme, in the same order that equals
     * compares them, so equal requests hash equally.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + sort.hashCode()
        result = 31 * result + limit.hashCode()
        result = 31 * result + offset.hashCode()
        return result
    }

    override fun toString(): String {
        return "PublicLinkGetListRequest(path=$path, direction=$direction, sort=$sort, limit=$limit, offset=$offset)"
    }
}

/*
 * Models one file or folder entry as Gson reads it from JSON, with nested Attributes, Counts,
 * DownloadLimit, Flags, Link, Malware and Thumb objects. equals, hashCode and toString cover all
 * fifteen fields. Nested objects are compared through their own equals and hashCode. Only name,
 * nodeId and path are readable from outside.
 */
package ru.pelraro.cloud.net.cloudapi.api2.model.file

import com.google.gson.annotations.SerializedName

class CommonFileResponse(
    @SerializedName("attributes")
    private val attributes: Attributes,
    @SerializedName("counts")
    private val counts: Counts,
    @SerializedName("downloadLimit")
    private val downloadLimit: DownloadLimit,
    @SerializedName("flags")
    private val flags: Flags,
    @SerializedName("kind")
    private val kind: String,
    @SerializedName("link")
    private val link: Link,
    @SerializedName("list")
    private val list: List<String>,
    @SerializedName("malware")
    private val malware: Malware,
    @SerializedName("mtime")
    private val mTime: Long,
    @SerializedName("name")
    private val name: String,
    @SerializedName("nodeid")
    private val nodeId: String,
    @SerializedName("path")
    private val path: String,
    @SerializedName("size")
    private val size: Long,
    @SerializedName("thumb")
    private val thumb: Thumb,
    @SerializedName("type")
    private val type: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonFileResponse) return false

        if (attributes != other.attributes) return false
        if (counts != other.counts) return false
        if (downloadLimit != other.downloadLimit) return false
        if (flags != other.flags) return false
        if (kind != other.kind) return false
        if (link != other.link) return false
        // List equality checks elements in order, so the same strings in another order make the
        // responses unequal.
        if (list != other.list) return false
        if (malware != other.malware) return false
        if (mTime != other.mTime) return false
        if (name != other.name) return false
        if (nodeId != other.nodeId) return false
        if (path != other.path) return false
        if (size != other.size) return false
        if (thumb != other.thumb) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Folds the field hashes in declaration order with multiplier 31. For two fields with hashes 1
     * and 2 the steps give 31*1+2 = 33.
     */
    override fun hashCode(): Int {
        var result = attributes.hashCode()
        result = 31 * result + counts.hashCode()
        result = 31 * result + downloadLimit.hashCode()
        result = 31 * result + flags.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + link.hashCode()
        result = 31 * result + list.hashCode()
        result = 31 * result + malware.hashCode()
        // Long.hashCode folds the high and low 32 bits together, so mTime and size fit into the
        // Int result.
        result = 31 * result + mTime.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + nodeId.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + thumb.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommonFileResponse(attributes=$attributes, counts=$counts, downloadLimit=$downloadLimit, flags=$flags, kind=$kind, link=$link, list=$list, malware=$malware, mTime=$mTime, name=$name, nodeId=$nodeId, path=$path, size=$size, thumb=$thumb, type=$type)"
    }

    /**
     * Plain getters for the private properties; the other twelve fields are seen only through
     * equals, hashCode and toString.
     */
    fun getName(): String {
        return name
    }

    fun getNodeId(): String {
        return nodeId
    }

    fun getPath(): String {
        return path
    }
}

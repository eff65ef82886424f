/*
 * Describes a link on a file entry as Gson reads it from JSON. It holds times, ids, mode, name,
 * type, URL, an owner flag and nested LinkFlags. equals and hashCode cover all ten fields, and
 * only the owner flag is readable, through isOwner.
 */
package ru.pelraro.cloud.net.cloudapi.api2.model.file

import com.google.gson.annotations.SerializedName

class Link(
    @SerializedName("ctime")
    private val cTime: Long,
    @SerializedName("expires")
    private val expires: Long,
    @SerializedName("extid")
    private val extId: String,
    @SerializedName("flags")
    private val flags: LinkFlags,
    @SerializedName("id")
    private val id: String,
    @SerializedName("mode")
    private val mode: String,
    @SerializedName("name")
    private val name: String,
    @SerializedName("owner")
    private val owner: Boolean,
    @SerializedName("type")
    private val type: String,
    @SerializedName("url")
    private val url: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Link) return false

        if (cTime != other.cTime) return false
        if (expires != other.expires) return false
        if (extId != other.extId) return false
        if (flags != other.flags) return false
        if (id != other.id) return false
        if (mode != other.mode) return false
        if (name != other.name) return false
        if (owner != other.owner) return false
        if (type != other.type) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // Same 31-based fold as the other models; the Long fields cTime and expires fold their
        // high and low halves into the Int.
        var result = cTime.hashCode()
        result = 31 * result + expires.hashCode()
        result = 31 * result + extId.hashCode()
        result = 31 * result + flags.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints every field in full, including url and the ids, so logging a Link writes them
        // out.
        return "Link(cTime=$cTime, expires=$expires, extId=$extId, flags=$flags, id=$id, mode=$mode, name=$name, owner=$owner, type=$type, url=$url)"
    }

    /**
     * The only accessor; the other nine fields show only through equals, hashCode and toString.
     */
    fun isOwner(): Boolean {
        return owner
    }
}

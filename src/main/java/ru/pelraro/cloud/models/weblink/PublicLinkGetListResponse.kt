/*
 * Holds the reply to a public-link listing: access mode, name, thumbs, type, dir and file counts,
 * a fingerprint and an untyped list of objects. Gson fills the private fields from their
 * serialized keys. Only name and hidden are exposed, and equality, hashing and toString cover all
 * eleven fields.
 */
package ru.pelraro.cloud.models.weblink

import com.google.gson.annotations.SerializedName

class PublicLinkGetListResponse(
        @SerializedName("access_mode")
        private val accessMode: String,
        @SerializedName("name")
        private val _name: String,
        @SerializedName("thumbs")
        private val thumbs: String,
        @SerializedName("type")
        private val type: String,
        @SerializedName("objects")
        private val objects: List<Any>,
        @SerializedName("dirs")
        private val dirs: Int,
        @SerializedName("files")
        private val files: Int,
        @SerializedName("fingerprint")
        private val fingerprint: String,
        @SerializedName("views")
        private val views: Int?,
        @SerializedName("downloads")
        private val downloads: Int?,
        @SerializedName("hidden")
        private val _hidden: Boolean?) {

    /**
     * Two replies are equal only when all eleven fields match; for the nullable views, downloads
     * and hidden, two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicLinkGetListResponse) return false

        if (accessMode != other.accessMode) return false
        if (_name != other._name) return false
        if (thumbs != other.thumbs) return false
        if (type != other.type) return false
        if (objects != other.objects) return false
        if (dirs != other.dirs) return false
        if (files != other.files) return false
        if (fingerprint != other.fingerprint) return false
        if (views != other.views) return false
        if (downloads != other.downloads) return false
        if (_hidden != other._hidden) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accessMode.hashCode()
        result = 31 * result + _name.hashCode()
        result = 31 * result + thumbs.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + objects.hashCode()
        result = 31 * result + dirs.hashCode()
        result = 31 * result + files.hashCode()
        result = 31 * result + fingerprint.hashCode()
        // A nullable field adds 0 when null, so hashing never throws on it; for example, views =
        // null gives result = 31 * result + 0.
        result = 31 * result + (views?.hashCode() ?: 0)
        result = 31 * result + (downloads?.hashCode() ?: 0)
        result = 31 * result + (_hidden?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PublicLinkGetListResponse(accessMode=$accessMode, name=$_name, thumbs=$thumbs, type=$type, objects=$objects, dirs=$dirs, files=$files, fingerprint=$fingerprint, views=$views, downloads=$downloads, hidden=$_hidden)"
    }

    /**
     * Read-only view of the private _name field.
     */
    val name get() = _name

    /**
     * Nullable, so callers must handle a reply that carries no hidden value.
     */
    val hidden get() = _hidden
}

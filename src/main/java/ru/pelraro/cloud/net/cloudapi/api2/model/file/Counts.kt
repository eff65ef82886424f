/*
 * Holds the file and folder counts that Gson reads from JSON, compared and hashed by both values.
 */
package ru.pelraro.cloud.net.cloudapi.api2.model.file

import com.google.gson.annotations.SerializedName

class Counts(
    @SerializedName("files")
    private val files: Long,
    @SerializedName("folders")
    private val folders: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Counts) return false
        if (files != other.files) return false
        if (folders != other.folders) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same 31-based fold as the other models. Long.hashCode of a small non-negative
        // value is the value itself, so files=2 and folders=3 give 31*2+3 = 65.
        var result = files.hashCode()
        result = 31 * result + folders.hashCode()
        return result
    }

    override fun toString(): String {
        return "Counts(files=$files, folders=$folders)"
    }
}

/*
 * Groups the file ids found in one country under its code. Equality and hash cover the code and
 * the id list. List comparison follows element order, so the same ids in another order differ.
 */
package ru.pelraro.cloud.models.geo

import ru.pelraro.cloud.models.faces.BaseInfo
import ru.pelraro.cloud.models.fileid.FileId

data class VisitedCountry(
        val code: String,
        val fileIds: List<FileId>
) : BaseInfo() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is VisitedCountry) {
            return false
        }

        if (code != other.code) {
            return false
        }
        return fileIds == other.fileIds
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + fileIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "VisitedCountry(code=$code, fileIds=$fileIds)"
    }

    /**
     * Counts list entries, so a file id listed twice counts twice.
     */
    val countPhoto: Int
        get() = fileIds.size
}
